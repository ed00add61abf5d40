/*
 * Fills the unused bits of end-to-end protected PDUs with placeholder signals. For each
 * EndToEndProtectionISignalIPdu with both references set, apply uses the PDU of the signal group's
 * first mapping, that PDU's first triggering and the triggering's first port, then settles on one
 * byte order. It collects the start and end bits of the mapped signals and walks them up to the
 * profile's data length, recording each uncovered span in chunks of at most 32 bits. Each chunk
 * becomes a new ISignal with its own SystemSignal, a signal triggering on the same channel and
 * port settings, and a mapping into the PDU, each counted as one patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ISignalFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalPortFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalToIPduMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.ISignalTriggeringFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PatchE2EPduGaps extends PatchBase {

    @Override
    public void apply(SystemModel model) {
        for (EndToEndProtection protection : model.getElementsByType(EndToEndProtection.class, false)) {
            for (EndToEndProtectionISignalIPdu e2ePdu : protection.getEndToEndProtectionISignalIPdus()) {
                ISignalGroup iSignalGroup = e2ePdu.getISignalGroup();
                ISignalIPdu pdu = e2ePdu.getISignalIPdu();
                // Any missing reference, mapping, triggering or port logs and counts an error and
                // moves on to the next protected PDU, so one broken entry does not stop the rest.
                if (iSignalGroup == null) {
                    Log.get().Error("missing I-SIGNAL-GROUP-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }
                if (pdu == null) {
                    Log.get().Error("missing I-SIGNAL-I-PDU-REF in '%s'", e2ePdu);
                    incErrorCount();
                    continue;
                }

                // The data length in bits comes from the profile of the protection that owns this
                // entry, narrowed from long to int.
                Integer dataLength = (int) (long) e2ePdu.getEndToEndProtection().getEndToEndProfile().getDataLength();

                Set<ISignalToIPduMapping> isignalToPduMapping = EbUtil.findAllReferences(iSignalGroup, ISignalToIPduMapping.class);
                if (isignalToPduMapping.isEmpty()) {
                    Log.get().Error("No I-Signal to Pdu mapping for signal group '%s'", iSignalGroup);
                    incErrorCount();
                    continue;
                }
                // The PDU is taken from the first mapping of the signal group, replacing the
                // referenced one; a group with no mapping is skipped.
                ISignalToIPduMapping pduMapping = isignalToPduMapping.iterator().next();
                pdu = (ISignalIPdu) pduMapping.eContainer();

                Set<PduTriggering> pduTriggerings = EbUtil.findAllReferences(pdu, PduTriggering.class);
                if (pduTriggerings.isEmpty()) {
                    Log.get().Error("No Pdu triggering for Pdu '%s'", pdu);
                    incErrorCount();
                    continue;
                }

                // Only the first triggering and its first port are used; their channel, connector
                // and direction are applied to every new gap signal's triggering.
                PduTriggering pduTriggering = pduTriggerings.iterator().next();
                if (pduTriggering.getIPduPorts().isEmpty()) {
                    Log.get().Error("No Pdu port for Pdu triggering '%s'", pduTriggering);
                    incErrorCount();
                    continue;
                }
                IPduPort pduPort = pduTriggering.getIPduPorts().get(0);
                CommunicationDirectionType direction = pduPort.getCommunicationDirection();
                CommunicationConnector connector = pduPort.getCommunicationConnector();
                pduTriggering.getPhysicalChannel();

                // Determine here which parameters to use for system signal and ISignal creation
                ISignalFactory iSignalFac = new ISignalFactory().ARPackage(iSignalGroup.getARPackage()).System(model.getSystem())
                    .SignalGroup(iSignalGroup);
                // New ISignals are set up with the signal group's package and the group itself,
                // and their system signals with the system signal group's package.
                SystemSignalFactory systemSignalFac = new SystemSignalFactory().ARPackage(iSignalGroup.getSystemSignalGroup().getARPackage())
                    .SystemSignalGroup(iSignalGroup);
                // Mapping is bound to a channel and ISignal, so creating a signal with a triggering
                ISignalTriggeringFactory signalTriggeringFactory = new ISignalTriggeringFactory().PhysicalChannel(pduTriggering.getPhysicalChannel())
                    .PduTriggering(pduTriggering).ISignalPort(new ISignalPortFactory().CommunicationConnector(connector)
                    .CommunicationDirection(direction));

                Log.get().log(Log.LogType.Debug, "NextPdu:" + EbUtil.getArPath(pdu));

                // positions maps each signal's start bit to its end bit, and gaps later holds the
                // start and end of each uncovered chunk. Both are sorted by start, so a later
                // signal with the same start replaces an earlier one's end.
                Map<Integer, Integer> positions = new TreeMap<>();
                Map<Integer, Integer> gaps = new TreeMap<>();

                Set<ByteOrderEnum> byteOrders = EbUtil.getPduByteOrder(pdu);
                ByteOrderEnum byteOrder = null;
                // No order found gives MOST_SIGNIFICANT_BYTE_LAST with a warning, and a single
                // order is used as it is. Several orders are retried without OPAQUE; if exactly
                // one does not remain, the default is used and an error is logged.
                if (byteOrders.isEmpty()) {
                    byteOrder = ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST;
                    Log.get().Warning("Could not get PduByteOrder using default 'MOST_SIGNIFICANT_BYTE_LAST'");
                } else if (byteOrders.size() == 1) {
                    byteOrder = byteOrders.iterator().next();
                } else {
                    byteOrders.remove(ByteOrderEnum.OPAQUE);
                    if (byteOrders.size() == 1) {
                        byteOrder = byteOrders.iterator().next();
                    } else {
                        byteOrder = ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST;
                        Log.get().Error("Mixed Byte order in Pdu '%s'", pdu);
                    }
                }

                // Iterating mappings, getting start and end positions
                ISignalToIPduMappingFactory iSignalPduMappingFac = new ISignalToIPduMappingFactory().ISignalIPdu(pdu).PackingByteOrder(byteOrder);

                for (ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
                    ISignal iSignal = mapping.getISignal();
                    if (iSignal != null) {
                        // Starts are converted into MOST_SIGNIFICANT_BYTE_LAST numbering so that
                        // all spans are compared on one axis; mappings without an ISignal add no
                        // span.
                        Integer startposition = EbUtil.getSignalStart(mapping.getPackingByteOrder(), ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, mapping.getStartPosition());
                        Integer endPosition = startposition + iSignal.getLength().intValue();
                        positions.put(startposition, endPosition); // start and end of each main signal
                        Log.get().Debug("Start:%d End:%d", startposition, endPosition);
                    }
                }
                // Fill up according to last signal with at most 32 bit long signals
                if ((dataLength % 8) != 0) {
                    // warn and round up to the next multiple of 8
                    Log.get().Warning("Datalength is not a multiple of 8: '%s'", dataLength);
                    // Example: 20 becomes (20 / 8 + 1) * 8 = 24.
                    dataLength = (dataLength / 8 + 1) * 8;
                }
                // This zero-width entry at the data length makes the loop fill gaps right up to
                // the end of the protected area.
                positions.put(dataLength, dataLength); // Adding last element to list
                Integer position = 0;
                // Worked example: signals at 0-8 and 16-24 with data length 64 give gaps 8-16,
                // 24-56 and 56-64, because position jumps to each signal's end and a longer gap is
                // cut at 32 bits.
                for (Map.Entry<Integer, Integer> entry : positions.entrySet()) {
                    Integer gapSize;
                    while (position < entry.getKey()) {
                        gapSize = Math.min(32, entry.getKey() - position); // gap signals are at most 32 bit long
                        gaps.put(position, position + gapSize);
                        position = position + gapSize;
                    }

                    position = entry.getValue();
                }
                // Insertion of gap signals

                for (Map.Entry<Integer, Integer> entry : gaps.entrySet()) {
                    Integer startPos = entry.getKey();
                    Integer endPos = entry.getValue();
                    Integer size = endPos - startPos;
                    // Name example: system signal group "G" and gap 24-56 give "G_Unused_24_56".
                    String name = iSignalGroup.getSystemSignalGroup().getShortName() + "_Unused_" + startPos + "_" + endPos;

                    incPatchCount();
                    Log.get().Info("Adding placeholder signal for Gap: " + name);

                    // The base type is looked up by the gap's size in bits.
                    SwBaseType baseType = model.getBaseType(size, "NONE");

                    // Each gap signal has initial value 0 and its own SystemSignal of the same
                    // name.
                    ISignal signal = iSignalFac.New().ShortName(name).InitValue(0).Length(size).NetworkRepresentation(baseType, model.getImplType(baseType))
                        .SystemSignal((SystemSignal) systemSignalFac.New().ShortName(name).create()).create();

                    signalTriggeringFactory.New().ISignal(signal).create();
                    // The start is converted with the two orders swapped, from the
                    // MOST_SIGNIFICANT_BYTE_LAST numbering used for the gaps into the PDU's chosen
                    // order, which the mapping factory also packs with.
                    iSignalPduMappingFac.New().ISignal(signal).StartPosition(EbUtil.getSignalStart(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST, byteOrder, startPos)).create();
                }
            }
        }
    }
}
