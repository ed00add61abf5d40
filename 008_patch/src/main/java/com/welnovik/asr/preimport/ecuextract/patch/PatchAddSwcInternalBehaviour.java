/*
 * Walks every atomic software component and, for each one whose behavior list is empty, builds a
 * behavior holding one dummy runnable. The patch count rises once per component patched.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.AtomicSwComponentType;

import com.welnovik.asr.artopcmd.common.factory.RunnableEntityFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcInternalBehaviorFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Creates a dummy SwcInternalBehavior for SWCs which have none.
 */
public class PatchAddSwcInternalBehaviour extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {
    for (AtomicSwComponentType swc : systemModel.getElementsByType(AtomicSwComponentType.class)) {
      if (swc.getInternalBehaviors().isEmpty()) {
        createSwcInternalBehavior(swc);
        incPatchCount();
      }
    }
  }

  private void createSwcInternalBehavior(AtomicSwComponentType swc) {
    SwcInternalBehaviorFactory builder = SwcInternalBehaviorFactory.Default.New();
    builder.AtomicSwComponentType(swc);
    // The runnable symbol is the component short name plus _Dummy, so Door becomes Door_Dummy.
    builder.Runnable(RunnableEntityFactory.Dummy.New().Symbol(
        swc.getShortName() + "_Dummy"));
    builder.create();

  }

}
