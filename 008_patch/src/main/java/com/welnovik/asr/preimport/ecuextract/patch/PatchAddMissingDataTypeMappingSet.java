/*
 * Fills empty data type mapping lists with one DataTypeMappingSet, looked up by a configured
 * AUTOSAR path (default '/NewDataType/DataTypeMappingSet'). apply resolves the set first and stops
 * with an error if it is absent. Otherwise it adds the set to each CompositionSwComponentType
 * whose mapping list is empty. It then adds it to each empty mapping list of each internal
 * behavior of each AtomicSwComponentType. Lists that already hold any mapping are left as they
 * are. Every addition goes through logTheResult, which counts one patch and logs the element path.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.common.util.EList;

/**
 * Adds the configured DataTypeMappingSet (created by PatchForImplementationDataTypes) to all composition software
 * components and internal behaviors of atomic software components that have no data type mappings yet.
 */
public class PatchAddMissingDataTypeMappingSet extends PatchBase {

    /**
     * Per-instance options; the only one is the mapping set path.
     */
    Configuration Configuration;

    /**
     * Constructor for PatchAddMissingDataTypeMappingSet
     */
    public PatchAddMissingDataTypeMappingSet() {
        Configuration = new Configuration();
    }

    /** Patch implementation */
    @Override
    public void apply(SystemModel model) {

        String dataTypeMappingSetReferencePath = Configuration.DataTypeMappingSetReferencePath.getValue();
        // The path is resolved only within the model's resource. If nothing is found there, the
        // error text names PatchForImplementationDataTypes as the patch that creates the set.
        DataTypeMappingSet dataTypeMappingSet = EbUtil.getElementByPath(model.getResource(),
                dataTypeMappingSetReferencePath, DataTypeMappingSet.class);

        if (dataTypeMappingSet == null) {
            Log.get().Error("DataTypeMappingSet is not found with provided ReferencePath. Kindly execute "
                    + "'PatchForImplementationDataTypes' patch to create DataTypeMappingSet.");
            incErrorCount();
            // Returning here means neither compositions nor atomic behaviors are touched when the
            // set is missing.
            return;
        }

        addDatatypeMappingSetToCompositionSwComponentType(model, dataTypeMappingSet);
        addDatatypeMappingSetToApplnSwCompType(model, dataTypeMappingSet);
    }

    /**
     * Patches behaviors, not the atomic components themselves, and each SwcInternalBehavior is
     * checked on its own. A component with two behaviors, one of them empty, gets the set on the
     * empty one only.
     */
    private void addDatatypeMappingSetToApplnSwCompType(SystemModel model, DataTypeMappingSet dataTypeMappingSet) {
        List<AtomicSwComponentType> atomicSwComponentTypes = model.getElementsByType(AtomicSwComponentType.class);
        for (AtomicSwComponentType applicationSwComponentType : atomicSwComponentTypes) {
            EList<SwcInternalBehavior> swcInternalBehavior = applicationSwComponentType.getInternalBehaviors();
            for (SwcInternalBehavior eachSwcInternalBehavior : swcInternalBehavior) {
                EList<DataTypeMappingSet> datatypeMapSetRefCond = eachSwcInternalBehavior
                        .getDataTypeMappings();
                // Emptiness is the only test; a list that already holds a different mapping set is
                // not extended.
                if (datatypeMapSetRefCond.isEmpty()) {
                    datatypeMapSetRefCond.add(dataTypeMappingSet);
                    logTheResult("Application", EbUtil.getArPath(eachSwcInternalBehavior));
                }
            }
        }
    }

    /**
     * Composition types hold their mapping list directly, so each composition is checked once with
     * no inner loop.
     */
    private void addDatatypeMappingSetToCompositionSwComponentType(SystemModel model,
            DataTypeMappingSet dataTypeMappingSet) {
        List<CompositionSwComponentType> compositionSwComponentType = model
                .getElementsByType(CompositionSwComponentType.class);
        for (CompositionSwComponentType swComponentType : compositionSwComponentType) {
            EList<DataTypeMappingSet> datatypeMapSetRefCond = swComponentType.getDataTypeMappings();
            if (datatypeMapSetRefCond.isEmpty()) {
                datatypeMapSetRefCond.add(dataTypeMappingSet);
                logTheResult("Composition", EbUtil.getArPath(swComponentType));
            }
        }

    }

    /**
     * Shared by both loops so every addition is counted as exactly one patch and logged with its
     * kind label.
     */
    private void logTheResult(String swType, String arPath) {
        incPatchCount();
        Log.get().Info("Added DataMappingSet to the " + swType + " Software Component: " + arPath);
    }

    /**
     * Single option: the AUTOSAR path of the mapping set, with the default given in its
     * annotation.
     */
    private class Configuration extends PatchConfigurationBase {
        DataTypeMappingSetReferencePath DataTypeMappingSetReferencePath;

        @ConfigValueStringDefault(defaultValue = "/NewDataType/DataTypeMappingSet")
        private class DataTypeMappingSetReferencePath extends ConfigValueString {
        }
    }

}
