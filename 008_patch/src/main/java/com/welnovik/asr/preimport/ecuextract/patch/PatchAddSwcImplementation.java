/*
 * Gives each atomic software component a SwcImplementation for its first internal behavior, unless
 * an SwcImplementation already references that behavior. Each new implementation gets its own
 * ARXML resource in the directory of the first configured output ARXML. It sits under
 * /EB_Additions/SwcImplementations and is built with a fixed version, vendor id and the C
 * language.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.implementation.ProgramminglanguageEnum;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.swcimplementation.SwcImplementation;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SwcImplementationFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;

public class PatchAddSwcImplementation extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {

    // Iterates over a snapshot copy, so elements created inside the loop are never visited by it.
    List<AtomicSwComponentType> atomicSwComponentTypes = new ArrayList<>(systemModel.getElementsByType(AtomicSwComponentType.class));
    for (AtomicSwComponentType swcType : atomicSwComponentTypes) {
      EList<SwcInternalBehavior> swcInternalBehaviors = swcType.getInternalBehaviors();
      if (!swcInternalBehaviors.isEmpty()) {
        SwcInternalBehavior swcInternalBehavior = swcInternalBehaviors.get(0);
        // The reference check lets repeated runs skip behaviors that already have an
        // implementation.
        if (EbUtil.findAllReferences(swcInternalBehavior, SwcImplementation.class).isEmpty()) {
          createSwcImplementation(swcInternalBehavior);
          incPatchCount();
        }
      } else {
        // A component without behaviors is logged as an error, but the error count is not raised.
        Log.get().Error("Unable to create SwcImplementation, as SwcInternalBehaviors are not available.");
      }
    }
  }

  private void createSwcImplementation(SwcInternalBehavior swcInternalBehavior) {

    // Requires at least one configured ARXML. For example, a destination of out/System.arxml
    // yields the directory out, so component Door gets out/EB_SWC_Implementation_Door.arxml.
    String arxmlDirectory = getRootConfiguration().Arxmls.get(0).Destination.getValue().getParent();
    String componentName = swcInternalBehavior.getAtomicSwComponentType().getShortName();
    Resource arxml = m_Model.createArxml(arxmlDirectory + "/EB_SWC_Implementation_" + componentName + ".arxml", getLongName());
    ARPackage target = m_Model.getOrCreatePackage("/EB_Additions/SwcImplementations", arxml);

    SwcImplementationFactory builder = SwcImplementationFactory.Default.New();
    builder.ShortName(componentName)
        .ARPackage(target)
        .SwVersion("1.0.0")
        .VendorId(1L)
        .ProgrammingLanguage(ProgramminglanguageEnum.C)
        .SwcInternalBehavior(swcInternalBehavior);
    builder.create();
  }

}
