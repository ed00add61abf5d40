/*
 * Finds system signals that are received more than once and can remove some of those receptions.
 * apply walks from each SystemSignal to the ISignals referring to it, and from them to their
 * ISignalTriggerings, counting a reception for each port with direction IN. Each signal with at
 * least two receptions is logged as a warning. Triggerings on channels named in DeleteFromChannels
 * are deleted, but only when the same signal is also received on a channel outside that list.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks for multiple receptions of the same system signal.
 */
public class PatchCheckDuplicateReception extends PatchBase {
    private class Configuration extends PatchConfigurationBase {
        private class DeleteFromChannels extends ConfigValueList<DeleteFromChannels.DeleteFromChannel> {
            private class DeleteFromChannel extends ConfigValueString {

            }

            /**
             * Collects the configured channel short names, keeping their order and dropping
             * duplicates.
             */
            Set<String> getChannels() {
                Set<String> channels = new LinkedHashSet<String>();
                for (DeleteFromChannel channel : getAll())
                    channels.add(channel.getValue());
                return channels;
            }
        }

        DeleteFromChannels DeleteFromChannels;
    }

    Configuration Configuration = new Configuration();

    @Override
    public String processLegacyArg(ArgumentParser.Arg arg) {
        // Maps the legacy DeleteFromChannel option onto an entry of the DeleteFromChannels list,
        // so value X becomes /DeleteFromChannels[X].
        if (arg.checkName("DeleteFromChannel")) {
            return String.format("/DeleteFromChannels[%s]", arg.value);
        } else
            return super.processLegacyArg(arg);
    }

    @Override
    public void apply(SystemModel model) {
        Map<SystemSignal, List<ISignalTriggering>> m_DuplicateRxSignals = new LinkedHashMap<SystemSignal, List<ISignalTriggering>>();
        Set<String> deletFromChannel = Configuration.DeleteFromChannels.getChannels();

        // Reads signals from the inherited m_Model, not from the model argument.
        for (SystemSignal systemSignal : m_Model.getElementsByType(SystemSignal.class)) {
            List<ISignalTriggering> signals = new ArrayList<ISignalTriggering>();
            for (ISignal iSignal : EbUtil.findAllReferences(systemSignal, ISignal.class)) {
                for (ISignalTriggering triggering : EbUtil.findAllReferences(iSignal, ISignalTriggering.class)) {

                    for (ISignalPort port : triggering.getISignalPorts()) {
                        if (port.getCommunicationDirection() == CommunicationDirectionType.IN) {
                            // A triggering is added once per IN port, so a triggering with two IN
                            // ports counts as two receptions by itself.
                            signals.add((ISignalTriggering) triggering);
                            // The list is stored when it reaches two entries; later additions go
                            // to the same list object, so the map entry ends up holding every
                            // reception.
                            if (signals.size() == 2) {
                                m_DuplicateRxSignals.put(systemSignal, signals);
                            }

                        }
                    }
                }
            }
        }

        for (Map.Entry<SystemSignal, List<ISignalTriggering>> duplicateEntry : m_DuplicateRxSignals.entrySet()) {
            // Each duplicate signal counts as one patch, even when nothing is deleted.
            incPatchCount();
            Log.get().log(Log.LogType.Warning, "multiple receptions for SystemSignal " + EbUtil.getArPath(duplicateEntry.getKey()));

            // These flags record whether the receptions fall on both a filtered and an unfiltered
            // channel.
            boolean deletInstance = false;
            boolean keepInstance = false;

            for (ISignalTriggering triggering : duplicateEntry.getValue()) {
                if (deletFromChannel.contains(triggering.getPhysicalChannel().getShortName())) {
                    deletInstance = true;
                } else {
                    keepInstance = true;
                }
            }

            for (ISignalTriggering triggering : duplicateEntry.getValue()) {
                Log.get().log(Log.LogType.Warning, " - in ISignal " + EbUtil.getArPath(triggering.getISignal()));
                // Deleting only when both flags are set keeps at least one reception: with
                // receptions on channels X and Y and filter [X], the X triggering goes; with both
                // on X, none is removed.
                if (deletInstance && keepInstance && deletFromChannel.contains(triggering.getPhysicalChannel().getShortName())) {
                    Log.get().log(Log.LogType.Info, " -- deleting it due to channel filter");
                    EbUtil.deleteObject(triggering);
                    incPatchCount();
                }
            }
        }
    }
}
