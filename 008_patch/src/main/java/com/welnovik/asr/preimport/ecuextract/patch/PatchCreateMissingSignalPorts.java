/*
 * Adds ISignalPorts that are missing on ECU communication connectors for signals carried in
 * ISignalIPdus and NmPdus. apply walks every PDU triggering whose PDU passes checkPdu, then each
 * IPduPort of it (one connector and direction), then each signal mapped into the PDU. It creates a
 * port when checkSignal finds that the connector lacks one and the mode allows it.
 * Configuration.postValidate turns the configured include and exclude lists into the four sets
 * checkPdu reads, so validation has to run before apply. Mode decides whether any uncovered signal
 * gets a port or only members of a signal group already reaching that connector.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PatchCreateMissingSignalPorts extends PatchBase {

    /**
     * Patch settings: a mode plus optional include and exclude lists of PDUs, where each entry may
     * give a short name, an AUTOSAR path or both.
     */
    class Configuration extends PatchConfigurationBase {

        Mode              Mode;

        /**
         * The default string names the GroupSignals constant of PatchMode.
         */
        @ConfigValueStringDefault(defaultValue = "GroupSignals")
        class Mode extends ConfigValueEnum<PatchMode> {}

        ExcludedPdus      ExcludedPdus;

        class ExcludedPdus extends ConfigValueList<ExcludedPdus.ExcludedPdu> {

            class ExcludedPdu extends ConfigValueRecord {

                Name Name;

                @ConfigValueOptional
                class Name extends ConfigValueString {}

                Path Path;

                @ConfigValueOptional
                class Path extends ConfigValueString {}

            };
        }

        IncludedPdus IncludedPdus;

        class IncludedPdus extends ConfigValueList<IncludedPdus.IncludedPdu> {

            class IncludedPdu extends ConfigValueRecord {

                Name Name;

                @ConfigValueOptional
                class Name extends ConfigValueString {}

                Path Path;

                @ConfigValueOptional
                class Path extends ConfigValueString {}

            };
        }

        /**
         * Configuration is an inner class, so these assignments fill the outer patch's sets; names
         * and paths go into separate sets because checkPdu accepts a match on either one.
         */
        @Override
        protected boolean postValidate() {
            // fill sets
            PduIncludeByName = new LinkedHashSet<String>();
            PduIncludeByPath = new LinkedHashSet<String>();
            PduExcludeByName = new LinkedHashSet<String>();
            PduExcludeByPath = new LinkedHashSet<String>();

            for (IncludedPdus.IncludedPdu include : IncludedPdus.getAll()) {
                EbUtil.addNotEmpty(PduIncludeByName, include.Name.getValue());
                EbUtil.addNotEmpty(PduIncludeByPath, include.Path.getValue());
            }
            for (ExcludedPdus.ExcludedPdu exclude : ExcludedPdus.getAll()) {
                EbUtil.addNotEmpty(PduExcludeByName, exclude.Name.getValue());
                EbUtil.addNotEmpty(PduExcludeByPath, exclude.Path.getValue());
            }

            return super.postValidate();
        }
    }

    /**
     * All creates a port for every signal that lacks one on the connector; GroupSignals limits
     * that to signals in a group already served by the connector.
     */
    enum PatchMode {
        All,
        GroupSignals
    }

    Configuration Configuration = new Configuration();

    /**
     * Null until Configuration.postValidate runs; checkPdu calls isEmpty on all four, so it fails
     * if called before that.
     */
    Set<String>   PduIncludeByName;
    Set<String>   PduIncludeByPath;
    Set<String>   PduExcludeByName;
    Set<String>   PduExcludeByPath;

    @Override
    public void apply(SystemModel sm) {
        for (PduTriggering pduTriggering : sm.getElementsByType(PduTriggering.class, false)) {
            List<ISignalToIPduMapping> mappings = null;

            // The two PDU kinds expose their signal mappings through differently named getters;
            // any other PDU kind, or one rejected by checkPdu, leaves mappings null and is
            // skipped.
            if (pduTriggering.getIPdu() instanceof ISignalIPdu && checkPdu(pduTriggering.getIPdu()))
                mappings = ((ISignalIPdu) pduTriggering.getIPdu()).getISignalToPduMappings();
            else if (pduTriggering.getIPdu() instanceof NmPdu && checkPdu(pduTriggering.getIPdu()))
                mappings = ((NmPdu) pduTriggering.getIPdu()).getISignalToIPduMappings();

            if (mappings == null)
                continue;

            Log.get().StartSection("Processing Pdu '%s'", pduTriggering.getIPdu());

            // Each IPduPort stands for one ECU connector and the direction in which that ECU sends
            // or receives the PDU; ports are created per connector, so the same signal can get
            // several.
            for (IPduPort pduport : pduTriggering.getIPduPorts()) {
                CommunicationConnector connector = pduport.getCommunicationConnector();
                CommunicationDirectionType pdudirection = pduport.getCommunicationDirection();
                Log.get().StartSection("Processing as '%s' for '%s'", pdudirection, EbUtil.getAncestor(pduport, EcuInstance.class));

                for (ISignalToIPduMapping om : mappings) {
                    ISignal s = om.getISignal();

                    if (s == null)
                        continue;

                    // Only the triggering of the signal on the PDU's channel is used; if none exists,
                    // checkSignal rejects the signal.
                    ISignalTriggering st = null;
                    for (ISignalTriggering t : EbUtil.findAllReferences(s, ISignalTriggering.class))
                        if (t.eContainer() == pduTriggering.eContainer()) {
                            st = t;
                            break;
                        }

                    if (checkSignal(s, st, connector)) {
                        Log.get().Info("Creating ISignalPort Port for : %s", s);
                        // The new port is named from the signal, e.g. signal Speed gives SP_Speed,
                        // and takes over the direction of the PDU port.
                        new ISignalPortFactory()
                                .ShortName("SP_" + s.getShortName())
                                .CommunicationConnector(connector)
                                .CommunicationDirection(pdudirection)
                                .ISignalTriggering(st)
                                .create();
                        incPatchCount();
                    }
                    else
                        Log.get().Debug("Skip of  signal: '%s'", s);
                }
                Log.get().EndSection();
            }
            Log.get().EndSection();
        }
    }

    /**
     * Include lists take precedence: when either include set has entries, only PDUs named there or
     * found at a listed path pass, and the exclude sets are ignored. For example, with Name A
     * included and Name B excluded, PDU A passes while B and C both fail. Only when no includes
     * are configured do the exclude sets apply, rejecting the listed PDUs.
     */
    public boolean checkPdu(Pdu pdu) {
        String name = pdu.getShortName();
        String path = EbUtil.getArPath(pdu);

        if (!(PduIncludeByName.isEmpty() && PduIncludeByPath.isEmpty())) {
            if (!PduIncludeByName.contains(name) && !PduIncludeByPath.contains(path))
                return false;
            else
                return true;
        }
        else {
            if (!(PduExcludeByName.isEmpty() && PduExcludeByPath.isEmpty())) {
                if (!PduExcludeByName.contains(name) && !PduExcludeByPath.contains(path))
                    return true;
                else
                    return false;
            }
        }

        // As default, gather all pdus
        return true;
    }

    /**
     * Returns false when the signal has no triggering on the PDU's channel, or when that
     * triggering already has a port on this connector; the second check keeps repeated runs from
     * duplicating ports. Only after both checks does the mode decide.
     */
    public boolean checkSignal(ISignal s, ISignalTriggering st, CommunicationConnector con) {
        if (st == null)
            return false;

        for (ISignalPort p : st.getISignalPorts())
            if (p.getCommunicationConnector() == con)
                return false;

        switch (Configuration.Mode.getValue()) {
            case All:
                return true;

            case GroupSignals:
                // In GroupSignals mode the signal qualifies only if some signal group referencing
                // it has a triggering with a port on the same connector; otherwise control falls
                // through to false.
                for (ISignalGroup gs : EbUtil.findAllReferences(s, ISignalGroup.class))
                    for (ISignalTriggering isig : EbUtil.findAllReferences(gs, ISignalTriggering.class))
                        for (ISignalPort p : isig.getISignalPorts())
                            if (p.getCommunicationConnector() == con)
                                return true;

                break;
            default:
                break;
        }

        return false;
    }
}
