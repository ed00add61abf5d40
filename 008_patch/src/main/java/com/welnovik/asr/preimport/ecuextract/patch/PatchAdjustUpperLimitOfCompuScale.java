/*
 * Makes every CompuScale of a text-table CompuMethod have an upper limit equal to its lower limit,
 * counting one patch per scale changed.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * For all CompuScales of CompuMethods with category TEXTTABLE: Set UpperLimit = LowerLimit
 */
public class PatchAdjustUpperLimitOfCompuScale extends PatchBase {

  @Override
  public void apply(SystemModel systemModel) {
    for (CompuMethod cm : systemModel.getElementsByType(CompuMethod.class)) {
      // The category match ignores case, and a method with no category fails it and is skipped.
      if ("TEXTTABLE".equalsIgnoreCase(cm.getCategory())) {
        List<CompuScale> cs = EbUtil.getCompuScales(cm);
        for (CompuScale c : cs) {
          // EcoreUtil.equals compares the limits structurally, so scales whose limits already
          // match, including both being absent, are left alone.
          if (!EcoreUtil.equals(c.getLowerLimit(), c.getUpperLimit())) {
            // A copy is needed because an EMF contained object has only one container; assigning
            // the lower limit object itself would move it out of its slot.
            c.setUpperLimit((LimitValueVariationPoint) EcoreUtil.copy(c.getLowerLimit()));
            incPatchCount();
          }
        }
      }
    }
  }

}
