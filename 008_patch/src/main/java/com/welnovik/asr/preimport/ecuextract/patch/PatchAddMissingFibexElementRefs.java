/*
 * Adds a FibexElementRefConditional for each FibexElement from the model that no such ref
 * references yet. The factory points each new ref at the element and ties it to the model's
 * system, and one patch is counted per element. Elements with at least one existing ref are
 * skipped.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.FibexElementRefConditionalFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;
import java.util.Set;

/**
 * Patch to add missing FibexElementRefConditionals
 */
public class PatchAddMissingFibexElementRefs extends PatchBase {

    @Override
    public void apply(SystemModel model) {
        // patch is to add FibexElementRefConditional to corresponding FibexElement in EcuExtract
        List<FibexElement> allFibexElements = model.getElementsByType(FibexElement.class);
        // The system is read once and reused for each new ref.
        autosar40.system.System system = model.getSystem();
        for (FibexElement fibexElement : allFibexElements) {
            Set<FibexElementRefConditional> fibexElementRefConditionals = EbUtil.findAllReferences(fibexElement,
                    FibexElementRefConditional.class);
            // An empty set is the only trigger; a single existing ref, wherever found, leaves the
            // element unchanged.
            if (fibexElementRefConditionals.isEmpty()) {
                incPatchCount();
                Log.get().Info("Adding FibexElementRef for : " + fibexElement.getShortName());
                new FibexElementRefConditionalFactory().FibexElement(fibexElement)
                        .System(system)
                        .create();
            }
        }
    }
}
