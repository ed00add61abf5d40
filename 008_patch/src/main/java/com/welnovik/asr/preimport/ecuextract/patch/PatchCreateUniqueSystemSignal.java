/*
 * Makes sure each SystemSignal and SystemSignalGroup has at most one referring ISignal or
 * ISignalGroup. A shared element is copied once for each referrer, the copy is named "Sys_" plus
 * the referrer's short name, and the original is then deleted. Groups are handled first. Signals
 * are collected only after that step, so signal copies made while splitting groups are checked
 * again in the second pass. A signal with exactly one referrer is only renamed. For a signal split
 * in the second pass, the sender-receiver data mappings of the old signal are duplicated for each
 * copy before the old signal is deleted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchCreateUniqueSystemSignal extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        // Group splitting runs before signal collection so that its fresh signal copies are
        // included in the second pass.
        Collection<SystemSignalGroup> systemSignalGroups = model.getElementsByType(SystemSignalGroup.class);
        for (SystemSignalGroup systemSignalGroup : systemSignalGroups)
        {
            duplicateSystemSignalGroup(systemSignalGroup);
        }

        Collection<SystemSignal> systemSignals = model.getElementsByType(SystemSignal.class);
        for (SystemSignal systemSignal : systemSignals)
        {
            duplicateSystemSignal(systemSignal);

        }

    }

    @SuppressWarnings("unchecked")
    private void duplicateSystemSignalGroup(SystemSignalGroup systemSignalGroup)
    {
        // A group is split only with two or more referring ISignalGroups; with one or none it is
        // left unchanged.
        Set<ISignalGroup> iSignalGroupSet = EbUtil.findAllReferences(systemSignalGroup, ISignalGroup.class);
        if (iSignalGroupSet.size() > 1)
        {
            for (ISignalGroup iSignalGroup : iSignalGroupSet)
            {
                Log.get().Info("Creating a copy of System-Signal-Group '" + EbUtil.getArPath(systemSignalGroup) + "' for : " + "'"
                        + EbUtil.getArPath(iSignalGroup) + "'");
                incPatchCount();

                // Create the new System-Signal-Group
                SystemSignalGroup newSystemSignalGroup = EcoreUtil.copy(EbUtil.unwrapSplitableObject(systemSignalGroup));
                // The copy would otherwise carry the same UUID as the original.
                newSystemSignalGroup.unsetUuid();
                systemSignalGroup.getARPackage().getElements().add(newSystemSignalGroup);
                // For example, ISignalGroup "IG_Door" gets the group copy "Sys_IG_Door".
                newSystemSignalGroup.setShortName("Sys_" + iSignalGroup.getShortName());
                iSignalGroup.setSystemSignalGroup(newSystemSignalGroup);

                // Each ISignal in the group gets its own copy of its current system signal, and
                // that copy joins the new group.
                for (ISignal iSignal : iSignalGroup.getISignals())
                {
                    SystemSignal sysSignal = createSystemSignalForISignal(iSignal);
                    newSystemSignalGroup.getSystemSignals().add(sysSignal);
                }

            }

            // Remove all referenced System-Signals from old System-Signal-Group
            for (SystemSignal sysSignal : new ArrayList<>(systemSignalGroup.getSystemSignals()))
            {
                EbUtil.delete(sysSignal);
            }

            // Out with the old one.
            EbUtil.delete(systemSignalGroup);
        }
    }

    @SuppressWarnings("unchecked")
    private void duplicateSystemSignal(SystemSignal systemSignal)
    {
        // For example, signal S referenced by ISignals A and B yields copies "Sys_A" and "Sys_B",
        // and S is deleted; the patch count grows by 2.
        Set<ISignal> iSignalSet = EbUtil.findAllReferences(systemSignal, ISignal.class);
        if (iSignalSet.size() > 1)
        {
            for (ISignal iSignal : iSignalSet)
            {
                SystemSignal newSystemSignal = createSystemSignalForISignal(iSignal);

                // The copy is added to the system signal group of every ISignalGroup that contains
                // the ISignal, so group membership follows the new signal.
                for (ISignalGroup iSignalGroup : EbUtil.findAllReferences(iSignal, ISignalGroup.class))
                {
                    iSignalGroup.getSystemSignalGroup().getSystemSignals().add(newSystemSignal);
                }
                // Each copy gets its own duplicates of the old signal's data mappings, so two
                // copies double those mappings.
                createDataMappingForSystemSignal(systemSignal, newSystemSignal);

            }
            // The old signal is deleted only after all copies exist, because the data mapping step
            // looks up references to it.
            EbUtil.delete(systemSignal);
        }
        else if (!iSignalSet.isEmpty())
        {
            // With a single referrer X the signal is renamed in place to "Sys_X" and is not
            // counted as a patch.
            systemSignal.setShortName("Sys_" + iSignalSet.iterator().next().getShortName());
        }

    }

    /**
     * Copies the system signal that the ISignal currently points to, stores the copy in the
     * original's package, and points the ISignal at the copy, so any other ISignal sharing the
     * original keeps its link to the original.
     */
    private SystemSignal createSystemSignalForISignal(ISignal iSignal)
    {
        SystemSignal systemSignal = iSignal.getSystemSignal();
        SystemSignal newSystemSignal = EcoreUtil.copy(systemSignal);
        newSystemSignal.unsetUuid();
        Log.get().Info(
                "Creating a copy of System-Signal '" + EbUtil.getArPath(newSystemSignal) + "' for : " + EbUtil.getArPath(iSignal) + "'");
        incPatchCount();

        // Place the copy next to the original and link it to the ISignal
        systemSignal.getARPackage().getElements().add(newSystemSignal);
        newSystemSignal.setShortName("Sys_" + iSignal.getShortName());
        // After this the ISignal no longer refers to the original, so the original loses this one
        // referrer.
        iSignal.setSystemSignal(newSystemSignal);
        return newSystemSignal;
    }

    @SuppressWarnings("unchecked")
    private void createDataMappingForSystemSignal(SystemSignal oldSystemSignal, SystemSignal newSystemSignal)
    {
        // Each sender-receiver mapping of the old signal is duplicated for the new signal, with
        // its own copy of the data element reference, which keeps the original context port.
        for (SenderReceiverToSignalMapping dataMapping : EbUtil.findAllReferences(oldSystemSignal, SenderReceiverToSignalMapping.class))
        {
            SenderReceiverToSignalMapping newDataMapping = EcoreUtil.copy(dataMapping);

            Log.get().Debug(
                    "Creating a copy of Data-Mapping '" + EbUtil.getArPath(newDataMapping) + "' for : " + EbUtil.getArPath(newSystemSignal) + "'");

            // The copy is attached to the same system mapping as the original mapping.
            newDataMapping.setSystemMapping(dataMapping.getSystemMapping());
            VariableDataPrototypeInSystemInstanceRef newDataElement = EcoreUtil.copy(dataMapping.getDataElement());
            newDataMapping.setDataElement(newDataElement);

            Log.get().Debug(
                    "Creating a copy of Data-Element '" + EbUtil.getArPath(newDataElement) + "' for : " + EbUtil.getArPath(newDataMapping) + "'");

            // The mapping shares the original port, which stays in its component type.
            newDataElement.setContextPort(dataMapping.getDataElement().getContextPort());
            // The original mapping stays on the old signal, and only the copy points at the new
            // signal.
            newDataMapping.setSystemSignal(newSystemSignal);

        }
    }

}
