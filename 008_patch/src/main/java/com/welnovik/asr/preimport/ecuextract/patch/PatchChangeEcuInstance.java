/*
 * Merges two EcuInstance elements in the model into one, then points the diagnostic containers at
 * the one that remains. apply sorts the instances by whether anything references them through
 * FibexElementRefConditional. It moves every reference from the unreferenced instance to the
 * referenced one and deletes the unreferenced one. createOrUpdateEcuInstanceRefs then rewrites the
 * ECU links of diagnostic props, contribution sets and service tables. apply must run first
 * because it stores the model in m_Model, which the helper reads.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticContributionSet;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticEcuInstanceProps;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class PatchChangeEcuInstance extends PatchBase {

    public void apply(SystemModel model) {
        m_Model = model;

        EcuInstance ecuInstanceExtract = null;
        EcuInstance ecuInstanceDiagnostic = null;

        /* find ECU-EXTRACT EcuInstance and Diagnostic EcuInstance */
        List<EcuInstance> ecuInstances = model.getElementsByType(EcuInstance.class);
        // An instance with no FibexElementRefConditional pointing at it counts as the diagnostic
        // one, any other as the extract one; with several of either kind, the last one seen wins.
        for (EcuInstance ecuInstance : ecuInstances) {
            // +todo: but what if a split ECU is in input
            List<FibexElementRefConditional> ecuRefs = new java.util.ArrayList<>(EbUtil.findAllReferences(EbUtil.unwrapSplitableObject(ecuInstance),
                    FibexElementRefConditional.class));
            if (ecuRefs.isEmpty()) {
                ecuInstanceDiagnostic = ecuInstance;
            } else {
                ecuInstanceExtract = ecuInstance;
            }
        }

        /* the diagnostic EcuInstance is replaced by the extract EcuInstance; references are moved over */

        if (ecuInstanceExtract != null && ecuInstanceDiagnostic != null) {
            Log logEcuInstance = Log.get().StartSection("Replacing EcuInstance '%s' by %s", ecuInstanceDiagnostic,
                    ecuInstanceExtract);
            // References are redirected before the delete so that nothing is left pointing at the
            // removed element.
            EbUtil.replaceReferences(ecuInstanceDiagnostic, ecuInstanceExtract);
            EbUtil.delete(ecuInstanceDiagnostic);
            incPatchCount();
            createOrUpdateEcuInstanceRefs(ecuInstanceExtract);
            logEcuInstance.close();
        } else if (ecuInstanceExtract != null) {
            createOrUpdateEcuInstanceRefs(ecuInstanceExtract);
        } else {
            // Reached whenever no referenced instance exists, including when only a diagnostic
            // instance was found.
            incErrorCount();
            Log.get().Error("<ECU-INSTANCE> element could not be found in input file(s).");
        }

    }

    private void createOrUpdateEcuInstanceRefs(EcuInstance ecuInstance) {
        List<EObject> allObjects = m_Model.getElementsByType(EObject.class);
        // Unwrapped so that the added links target the whole instance rather than one fragment of
        // a split element.
        ecuInstance = (EcuInstance) EbUtil.unwrapSplitableObject(ecuInstance);
        for (EObject eObject : allObjects) {
            if (eObject instanceof DiagnosticEcuInstanceProps) {
                // Every fragment's list is cleared before the single instance is added to the
                // unwrapped object, so the result holds exactly this ECU instead of keeping old
                // entries.
                for (DiagnosticEcuInstanceProps fragment : EbUtil
                        .getAllFragments((DiagnosticEcuInstanceProps) eObject)) {
                    ((DiagnosticEcuInstanceProps) fragment).getEcuInstances().clear();
                }
                ((DiagnosticEcuInstanceProps) EbUtil.unwrapSplitableObject((DiagnosticEcuInstanceProps) eObject))
                        .getEcuInstances().add(ecuInstance);
                incPatchCount();
                Log.get().Info("Adding EcuInstance into '%s'", eObject);
            } else if (eObject instanceof DiagnosticContributionSet) {
                for (DiagnosticContributionSet fragment : EbUtil
                        .getAllFragments((DiagnosticContributionSet) eObject)) {
                    ((DiagnosticContributionSet) fragment).getEcuInstances().clear();
                }
                ((DiagnosticContributionSet) EbUtil.unwrapSplitableObject((DiagnosticContributionSet) eObject))
                        .getEcuInstances().add(ecuInstance);
                incPatchCount();
                Log.get().Info("Adding EcuInstance into '%s'", eObject);
            } else if (eObject instanceof DiagnosticServiceTable) {
                // A service table holds a single ECU reference, so it is set directly and no
                // fragments are cleared.
                DiagnosticServiceTable fragment = (DiagnosticServiceTable) EbUtil.unwrapSplitableObject(eObject);
                ((DiagnosticServiceTable) fragment).setEcuInstance(ecuInstance);
                incPatchCount();
                Log.get().Info("Adding EcuInstance into '%s'", fragment);
            }

        }

    }
}
