/*
 * Reads a DBC file and builds a CAN network in the system model from it. Each DBC message is
 * sorted by name or attribute into diagnostic, network-management, XCP or application handling,
 * and each handler creates a CAN message, a PDU of the matching kind and its sender and receiver
 * ECUs. Application messages also get model signals with scaling, init values, timeouts and
 * transfer properties, plus PDU timing from the Gen* attributes. After all messages are handled,
 * unused elements are cleaned, diagnostic N-PDUs are grouped into TP channels and the NM cluster
 * is filled from global attributes, ECU attributes and command-line fallbacks. The name and
 * send-type maps are recreated at the start of process and shared by the handlers.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.dbc.DbcEcu;
import com.welnovik.asr.artopcmd.common.dbc.DbcMessage;
import com.welnovik.asr.artopcmd.common.dbc.DbcReader;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignal;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduN;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduNm;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduXcp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.TpChannelCan;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@Deprecated
@DocIsHidden
public class ConverterHumanHorizonsDbc extends Converter {

    /**
     * Counts earlier uses of each DBC signal name across all messages of the file, so repeated
     * names get a numeric suffix; a first use is stored as 0.
     */
    Map<String, Integer>    signalNames;
    /**
     * Parser holding the file's messages, ECUs and attributes; created and filled in process
     * before any handler runs.
     */
    DbcReader               m_Dbc;
    /**
     * Set in process from the -ScaleInitValues flag; getSignalInitValue reads it, and it has an
     * effect only when init values are not ignored.
     */
    boolean                 m_ScaleInitValues   = false;
    /**
     * Set in process from the -IgnoreInitValues flag; when true, every init value becomes 0.0.
     */
    boolean                 m_IgnoreInitValues  = false;
    /**
     * Tally of signals per raw GenSigSendType value, with the missing attribute counted under a
     * null key, which LinkedHashMap allows.
     */
    private Map<String, Integer> m_SignalModes;
    /**
     * Tally of messages per raw GenMsgSendType value, also counting null for messages without the
     * attribute.
     */
    private Map<String, Integer> m_MessageModes;

    public String getFileArgument() {
        return "HumanHorizonsDbc";
    }

    public boolean validate() {
        return true;
    }

    public void process() throws IOException {
        // Fresh maps per call, so name suffixes and send-type counts start over for each processed
        // file.
        m_MessageModes = new LinkedHashMap<>();
        m_SignalModes = new LinkedHashMap<>();
        signalNames = new LinkedHashMap<>();
        m_Dbc = new DbcReader();
        // The ECU mapping is handed to the reader before read is called.
        m_Dbc.setEcuMapping(this.SystemModel().getEcuMapping());
        m_Dbc.read(m_Path);

        // Optional dump of the parsed DBC content to XML; conversion continues either way.
        String path = this.getArgument("-WriteDbc2Xml");
        if (path != null) {
            Log.get().Info("Writing information from DBC : " + new File(this.m_Path).getName() + " to XML : " + path);
            m_Dbc.writeXml(path);
        }

        // Only the presence of the flag at this converter's argument index matters; its value is
        // not looked at.
        m_IgnoreInitValues = Main.instance.Arguments.get("-IgnoreInitValues", m_ArgIdx) != null;

        m_ScaleInitValues = Main.instance.Arguments.get("-ScaleInitValues", m_ArgIdx) != null;

        // Channel name falls back from the explicit name to the DBName global attribute to the
        // file name.
        if (m_ChannelName == null)
            m_ChannelName = m_Dbc.getGlobalAttribute("DBName");

        // Case-sensitive ".dbc" removal, then every non-word character becomes "_": "Body-CAN.dbc"
        // gives "Body_CAN", while "Body.DBC" gives "Body_DBC".
        if (m_ChannelName == null)
            m_ChannelName = new File(m_Path).getName().replace(".dbc", "").replaceAll("\\W", "_");

        Log.get().log(Log.LogType.Info, "Using channel name '" + m_ChannelName + "'");

        if (!m_UseCom)
            Log.get().log(Log.LogType.Info, "Ignoring Communication Messages");

        if (!m_UseTp)
            Log.get().log(Log.LogType.Info, "Ignoring Tp Messages");

        if (!m_UseNm)
            Log.get().log(Log.LogType.Info, "Ignoring Nm Messages");

        NetworkCan network = this.SystemModel().createNetwork(m_ChannelName, NetworkCan.class);
        // Baudrate is read in bit/s and stored divided by 1000 with integer division, so the
        // default 500000 becomes 500; a non-numeric attribute throws NumberFormatException.
        network.setBaudrate(Integer.parseInt(m_Dbc.getGlobalAttribute("Baudrate", "500000")) / 1000);

        // Order decides the kind: the name checks run first and match anywhere in the name, so
        // "Seat_Request" counts as a diagnostic request even if NmMessage is "Yes". XCP needs
        // MsgType to equal "EID" including its quote characters and "XCP" in the name.
        for (DbcMessage dbcMessage : m_Dbc.getMessages().values()) {
            if (dbcMessage.getName().contains("_Req")) {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rq);
                continue;
            } else if (dbcMessage.getName().contains("_Res")) {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rs);
                continue;
            } else if (dbcMessage.getAttribute("DiagRequest", "No").equals("Yes")) {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rq);
                continue;
            } else if (dbcMessage.getAttribute("DiagResponse", "No").equals("Yes")) {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rs);
                continue;
            } else if (dbcMessage.getAttribute("DiagState", "No").equals("Yes")) {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.func);
                continue;
            } else if (dbcMessage.getAttribute("NmMessage", "No").equals("Yes")) {
                processDbcNmMessage(network, dbcMessage);
                continue;
            } else if (dbcMessage.getAttribute("MsgType", "").equals("\"EID\"") && dbcMessage.getName().contains("XCP")) {
                processDbcXcpMessage(network, dbcMessage);
                continue;
            } else {
                processDbcAppl(network, dbcMessage);
                continue;
            }
        }

        // Runs after all messages are added and before TP and NM setup, so those two steps work on
        // the network as left by the cleanup.
        network.cleanUnused();

        calculateTpChannels(m_Dbc, network);
        calculateNm(m_Dbc, network);
    }

    /**
     * Creates an XCP PDU sized to the DLC; unlike the other handlers, no use flag skips it.
     * Receivers are gathered from the receivers of every signal, and the signals themselves are
     * not turned into model signals.
     */
    private void processDbcXcpMessage(NetworkCan network, DbcMessage dbcMessage) {
        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);
        message.setId(dbcMessage.getCanId());
        message.setDlc(dbcMessage.getDlc());

        PduXcp pdu = new PduXcp(dbcMessage.getName());

        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        DbcEcu sender = dbcMessage.getSender();
        if (sender != null) {
            pdu.setSender(this.SystemModel().getEcu(sender.getName()));
        }

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values()) {
            for (DbcEcu dbcEcu : dbcSignal.getReceivers()) {
                Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
                pdu.addReceiver(receiver);
            }
        }

        processFrameType(message, dbcMessage);
    }

    /**
     * Fills NM data only when NM is in use: per connected ECU the node id, cycle offset and
     * reduced time, then cluster timing and the CAN id range. Missing ECU attributes default to
     * "-1", which gives node id -1 and -0.001 s from parseMsString.
     */
    void calculateNm(DbcReader dbc, NetworkCan network) {
        if (!m_UseNm) {
            return;
        }

        for (Ecu ecu : network.getConnectedEcus()) {
            Integer nodeID = Integer.parseInt(dbc.getEcu(ecu.getName()).getAttribute("NmStationAddress", "-1"));
            ecu.setNodeId(nodeID);
            ecu.setNmCycleOffset(parseMsString(dbc.getEcu(ecu.getName()).getAttribute("NmAsrCanMsgCycleOffset", "-1")));
            ecu.setNmReducedTime(parseMsString(dbc.getEcu(ecu.getName()).getAttribute("NmAsrCanMsgReducedTime", "-1")));
        }

        // Global attribute first, then the command-line argument, then "0"; the upper id is base
        // plus count, e.g. base 1280 and count 64 give the range 1280 to 1344. Only decimal text
        // parses, so "0x500" throws.
        Long nmLowerId = Long.parseLong(dbc.getGlobalAttribute("NmBaseAddress", Main.instance.Arguments.get("-NmIdBase", "0")));
        Long nmUpperId = nmLowerId + Long.parseLong(dbc.getGlobalAttribute("NmMessageCount", Main.instance.Arguments.get("-NmIdCount", "0")));

        network.getNmCluster().setMessageCycleTime(parseMsString(dbc.getGlobalAttribute("NmCanMsgCycleTime", Main.instance.Arguments.get("-NmMsgCycleTime", "-1"))));
        network.getNmCluster().setWaitBusSleepTime(
                parseMsString(dbc.getGlobalAttribute("NmWaitBusSleepTime", Main.instance.Arguments.get("-NmWaitBusSleepTime", "-1"))));

        network.getNmCluster().setNetworkTimeout(parseMsString(dbc.getGlobalAttribute("NmTimeoutTime", Main.instance.Arguments.get("-NmTimeoutTime", "-1"))));
        network.getNmCluster().setNmRepeatMessageTime(
                parseMsString(dbc.getGlobalAttribute("NmRepeatMessageTime", Main.instance.Arguments.get("-NmRepeatMessageTime", "-1"))));
        // Unlike the other cluster times, the message timeout comes only from the command line.
        network.getNmCluster().setMessageTimeoutTime(parseMsString(Main.instance.Arguments.get("-NmMsgTimeoutTime", "-1")));

        network.getNmCluster().setPncParticipation(false);

        // Fixed layout of 6 user data bytes with the CBV at position 0 and the NID at position 1.
        // This fits processDbcNmMessage, which builds model signals only from bit 16 on.
        network.getNmCluster().setUserDataLength(6);
        network.getNmCluster().setCbvPosition(0);
        network.getNmCluster().setNidPosition(1);

        network.getNmCluster().setCanIdRange(nmLowerId, nmUpperId);
    }

    /**
     * Runs only when TP is in use and after cleanUnused, grouping each remaining N-PDU into a
     * channel named after its stripped base name.
     */
    void calculateTpChannels(DbcReader dbc, NetworkCan network) {
        if (!m_UseTp) {
            return;
        }

        for (PduN nPdu : network.getDataElements(PduN.class)) {
            // Request, response and functional N-PDUs sharing a base name are grouped into one TP
            // channel, e.g. "Diag_Req" and "Diag_Rsp" both go to "Diag". Messages classified by
            // "_Res" have that suffix stripped as well.
            String tpChannelName = nPdu.getName().replaceAll("_Req|_Rsp|_Res|_Func", "");

            PduDcmIPdu sdu = nPdu.getChilds(PduDcmIPdu.class).values().iterator().next();
            // If stripping changed nothing, the name has no suffix, e.g. a message named
            // "EngineDiag" marked DiagRequest, so no channel is created and only a warning is
            // logged.
            if (!nPdu.getName().equals(tpChannelName)) {
                TpChannelCan tpChannel = network.getTpChannel(tpChannelName);
                tpChannel.addPdu(nPdu);
            } else {
                Log.get().Warning("Tp not implemented for " + nPdu.getName());
            }
        }
    }

    /**
     * Converts integer milliseconds text to seconds: "100" gives 0.1 and "-1" gives -0.001;
     * decimal text such as "12.5" throws NumberFormatException.
     */
    private double parseMsString(String value) {
        return Integer.parseInt(value) / 1000.0;
    }

    /**
     * Missing Gen* timing attributes default to "0", giving zero times and zero repetitions.
     */
    void processPduTiming(PduISignal pdu, DbcMessage dbcMessage) {
        pdu.setCycleTime(parseMsString(dbcMessage.getAttribute("GenMsgCycleTime", "0")));
        pdu.setCycleTimeFast(parseMsString(dbcMessage.getAttribute("GenMsgCycleTimeFast", "0")));
        pdu.setRepetitions(Integer.parseInt(dbcMessage.getAttribute("GenMsgNrOfRepetition", "0")));
        pdu.setRepetitionOffset(parseMsString(dbcMessage.getAttribute("GenMsgStartDelayTime", "0")));
        pdu.setMinimumDelayTime(parseMsString(dbcMessage.getAttribute("GenMsgDelayTime", "0")));

        String attrSendType = dbcMessage.getAttribute("GenMsgSendType");

        Set<String> signalModes = new LinkedHashSet<>();
        for (DbcSignal dbcSignal : dbcMessage.getSignals().values()) {
            signalModes.add(dbcSignal.getAttribute("GenSigSendType", "undefined"));
        }
        // The count is taken before the null check, so messages without a send type are tallied
        // too.
        m_MessageModes.put(attrSendType, m_MessageModes.getOrDefault(attrSendType, 0) + 1);
        if (attrSendType == null) {
            Log.get().Warning("message does not have send type attribute. using 'Event' as default: " + dbcMessage.getName());
            pdu.setEvent(true);
        } else if (attrSendType.equals("noMsgSendType") || attrSendType.equals("NoMsgSendType") || attrSendType.equals("NoSendType")) {
            // Neither cyclic nor event is set here; the warning fires only when every signal has
            // NoSigSendType, i.e. the set holds just that one value.
            if (signalModes.size() == 1 && signalModes.contains("NoSigSendType")) {
                Log.get().Warning("Message is NoMsgSendType and all Signal are NoSigSendType. Message will never be send: " + dbcMessage.getName());
            }
        } else if (attrSendType.equalsIgnoreCase("cyclic") || attrSendType.equals("Cycle")) {
            pdu.setCyclic(true);
        } else if (attrSendType.equals("OnChange") || attrSendType.equals("OnChangeWithRepetition")) {
            // TODO for onChange with repetition implement repetition.
            pdu.setEvent(true);
        } else if (attrSendType.equals("OnWrite")
                || attrSendType.equals("OnWriteWithRepetition")
                || attrSendType.equalsIgnoreCase("event")) {
            // TODO for onWrite with repetition implement repetition.
            pdu.setEvent(true);
        } else {
            // Unknown send types are logged as errors and the PDU keeps no cyclic or event setting
            // from this chain; processing goes on.
            Log.get().Error("Message send type not implemented: " + attrSendType);
        }

        // The signal send types are checked independently of the message type, so a cyclic message
        // with one OnWrite signal gets both setCyclic and setEvent called. Signals without the
        // attribute appear as "undefined" and reach the debug branch unless another mode matches.
        if (signalModes.contains("OnWriteWithRepetition")
                || signalModes.contains("OnWrite")) {
            pdu.setEvent(true);
        } else if (signalModes.contains("OnChangeWithRepetition")
                || signalModes.contains("OnChange")
                || signalModes.contains("Event")) {
            pdu.setEvent(true);
        } else if (signalModes.contains("IfActiveWithRepetition")
                || signalModes.contains("IfActive")) {
            // filtering is done on the signal, not on the PDU
        } else {
            Log.get().log(Log.LogType.Debug, "Message is NoMsgSendType. But signals have not implemented property: " + dbcMessage.getName());
        }
    }

    /**
     * VFrameFormat defaults to "StandardCAN"; an unrecognised value leaves the id type and FD flag
     * as they were.
     */
    void processFrameType(MessageCan message, DbcMessage dbcMessage) {
        String attrMessageType = dbcMessage.getAttribute("VFrameFormat", "StandardCAN");
        if (attrMessageType.equals("StandardCAN")) {
            message.setIdType(CanAddressingModeType.STANDARD);
            message.setCanFD(false);
        } else if (attrMessageType.equals("ExtendedCAN")) {
            message.setIdType(CanAddressingModeType.EXTENDED);
            message.setCanFD(false);
        } else if (attrMessageType.equals("StandardCAN_FD")) {
            message.setIdType(CanAddressingModeType.STANDARD);
            message.setCanFD(true);
        } else if (attrMessageType.equals("ExtendedCAN_FD")) {
            message.setIdType(CanAddressingModeType.EXTENDED);
            message.setCanFD(true);
        }

        // The reader's extended flag overrides the id type but not the FD flag, so
        // "StandardCAN_FD" with an extended id ends as EXTENDED with FD true.
        if (dbcMessage.isExtended()) {
            message.setIdType(CanAddressingModeType.EXTENDED);
        }

    }

    /**
     * Builds an I-signal PDU sized to the DLC for application messages when COM is in use, adds
     * its signals, then applies timing and send type.
     */
    void processDbcAppl(NetworkCan network, DbcMessage dbcMessage) {
        if (!m_UseCom) {
            return;
        }

        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);
        message.setId(dbcMessage.getCanId());
        message.setDlc(dbcMessage.getDlc());

        PduISignal pdu = new PduISignal(dbcMessage.getName());

        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        processFrameType(message, dbcMessage);

        DataElementBase signalParent = pdu;
        // Presence of -ForceSignalGroups puts all signals under one group named "SG_" plus the
        // message name instead of directly under the PDU.
        if (Main.instance.Arguments.get("-ForceSignalGroups") != null) {
            signalParent = pdu.getSignalGroup("SG_" + dbcMessage.getName());
        }

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values()) {
            processDbcSignal(dbcSignal, dbcMessage, signalParent, signalNames);
        }

        processPduTiming(pdu, dbcMessage);
    }

    /**
     * Builds an NM PDU when NM is in use; the sender may be null when the message has none.
     */
    void processDbcNmMessage(NetworkCan network, DbcMessage dbcMessage) {
        if (!m_UseNm) {
            return;
        }

        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);
        message.setId(dbcMessage.getCanId());
        message.setDlc(dbcMessage.getDlc());

        processFrameType(message, dbcMessage);

        PduNm pdu = new PduNm(dbcMessage.getName());

        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        Ecu sender = getEcu(dbcMessage.getSender());
        pdu.setSender(sender);

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values()) {
            // Signals starting below bit 16 do not become model signals, yet their receivers are
            // still added to the PDU below.
            if (dbcSignal.getStartPos() >= 16) {
                processDbcSignal(dbcSignal, dbcMessage, pdu, signalNames);
            }
            for (DbcEcu dbcEcu : dbcSignal.getReceivers()) {
                Ecu receiver = this.SystemModel().getEcu(dbcEcu.getName());
                pdu.addReceiver(receiver);
            }

        }

    }

    /**
     * Builds an N-PDU sized to the DLC with one DCM I-PDU child named "SDU_" plus the message
     * name, fixed at size 4095 and typed by the caller as request, response or functional.
     */
    private void processDbcDiagMessage(NetworkCan network, DbcMessage dbcMessage, PduDcmIPdu.Type type) {
        if (!m_UseTp) {
            return;
        }

        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);
        message.setId(dbcMessage.getCanId());
        message.setDlc(dbcMessage.getDlc());

        processFrameType(message, dbcMessage);

        PduN nPdu = new PduN(dbcMessage.getName());
        nPdu.setParent(message);
        nPdu.setSize(dbcMessage.getDlc());

        PduDcmIPdu dcmIPdu = new PduDcmIPdu("SDU_" + dbcMessage.getName());
        dcmIPdu.setParent(nPdu);
        dcmIPdu.setSize(4095);
        dcmIPdu.setType(type);

        Ecu sender = getEcu(dbcMessage.getSender());
        dcmIPdu.setSender(sender);

        for (DbcSignal signal : dbcMessage.getSignals().values()) {
            for (DbcEcu dbcEcu : signal.getReceivers()) {
                Ecu receiver = this.SystemModel().getEcu(dbcEcu.getName());
                dcmIPdu.addReceiver(receiver);
            }
        }
    }

    /**
     * Duplicate names are suffixed by use count: the first "Speed" stays "Speed", the next ones
     * become "Speed_1" and "Speed_2". The shared map is updated before the signal is created.
     */
    private Signal processDbcSignal(DbcSignal dbcSignal, DbcMessage dbcMessage, DataElementBase signalParent, Map<String, Integer> signalNames) {
        String signalName = dbcSignal.getName();
        if (signalNames.containsKey(signalName)) {
            Integer idx = signalNames.get(signalName) + 1;
            signalNames.put(signalName, idx);
            signalName += "_" + ((int) idx);
        } else {
            signalNames.put(signalName, 0);
        }
        Signal signal = new Signal(signalName);
        signal.setParent(signalParent);

        // The sender's timeout uses the message's own sender entry; with no sender, no sender
        // timeout is set.
        Ecu sender = getEcu(dbcMessage.getSender());
        if (sender != null)
            signal.setTimeout(sender, getSignalTimeout(dbcMessage, dbcMessage.getSender(), dbcSignal));

        boolean isByteArray = false;
        // Byte-array mode comes from the ByteArray attribute or a -ByteArraySignal value equal to
        // "Message/Signal", using the DBC name, not the suffixed one.
        if (dbcSignal.getAttribute("ByteArray", "false").equals("true") || Main.instance.Arguments.getAll("-ByteArraySignal").containsValue(dbcMessage.getName() + "/" + dbcSignal.getName())) {
            isByteArray = true;
            Log.get().Info("Setting signal to byte array: " + dbcMessage.getName() + "/" + dbcSignal.getName());
        }

        signal.setSize(dbcSignal.getSize());
        signal.setStartPosition(dbcSignal.getStartPos());
        signal.setSender(sender);
        signal.setType(dbcSignal.getSize(), dbcSignal.getSigned(), isByteArray);
        signal.setFactor(dbcSignal.getFactor());
        signal.setOffset(dbcSignal.getOffset());
        signal.setEnumvalues(dbcSignal.getEnumValues());
        signal.setMinimum(dbcSignal.getMinimum());
        signal.setMaximum(dbcSignal.getMaximum());
        signal.setInitValue(getSignalInitValue(dbcSignal));

        signal.setDescription(dbcSignal.getComment());
        signal.setUnit(this.SystemModel().getUnit(dbcSignal.getUnit()));

        // "Intel" maps to little-endian (most significant byte last); any other value, such as
        // "Motorola", maps to big-endian.
        if (dbcSignal.getEndianess().equals("Intel")) {
            signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
        } else {
            signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
        }

        // Each receiver gets its own timeout entry, computed from the same message attributes.
        for (DbcEcu dbcEcu : dbcSignal.getReceivers()) {
            Ecu receiver = this.SystemModel().getEcu(dbcEcu.getName());
            signal.addReceiver(receiver);
            signal.setTimeout(receiver, getSignalTimeout(dbcMessage, dbcEcu, dbcSignal));
        }

        // Cyclic signals get no transfer property here because cycling is set on the PDU in
        // processPduTiming.
        String attrSendType = dbcSignal.getAttribute("GenSigSendType");
        m_SignalModes.put(attrSendType, m_SignalModes.getOrDefault(attrSendType, 0) + 1);

        if (attrSendType == null) {
            Log.get().Warning("Signal does not have send type. Using TRIGGERED as default: " + dbcSignal.getName());
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
        } else if (attrSendType.equals("NoSigSendType")) {
            // no transfer property for signals without send type
        } else if (attrSendType.equalsIgnoreCase("cyclic") || attrSendType.equalsIgnoreCase("cycle")) {
            // done by message!
        } else if (attrSendType.equals("OnChange") || attrSendType.equals("OnChangeWithRepetition")) {
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED_ON_CHANGE);
        } else if (attrSendType.equals("OnWrite")
                || attrSendType.equals("OnWriteWithRepetition")
                || attrSendType.equals("Event")) {
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
        } else if (attrSendType.equals("IfActive")
                || attrSendType.equals("IfActiveWithRepetition")) {
            // TODO set default InitValue if inactive
            signal.setInactiveValue(dbcSignal.getAttribute("GenSigInactiveValue"));
            // IfActive signals keep the raw GenSigInactiveValue and a masked-new-differs filter;
            // filtering happens per signal, not on the PDU.
            signal.setDataFilterType(DataFilterTypeEnum.MASKED_NEW_DIFFERS_X);
        } else {
            // Unknown signal send types are logged as errors; the signal is still returned and
            // kept.
            Log.get().Error("Signal type attribute not implemented: " + attrSendType);
        }
        return signal;
    }

    /**
     * Null-tolerant lookup: a missing DBC ECU gives null instead of a model lookup.
     */
    private Ecu getEcu(DbcEcu dbcEcu) {
        if (dbcEcu != null) {
            return this.SystemModel().getEcu(dbcEcu.getName());
        }
        return null;
    }

    /**
     * Example with scaling: raw start value 100, factor 0.1, offset -40 gives -30. The result is
     * always rounded to a whole number, so a physical 12.34 becomes 12.0 and 2.5 becomes 3.0.
     */
    private Double getSignalInitValue(DbcSignal dbcSignal) {
        if (m_IgnoreInitValues)
            return 0.0;

        Double initValue = Double.parseDouble(dbcSignal.getAttribute("GenSigStartValue", "0"));
        if (m_ScaleInitValues) {
            initValue = initValue * dbcSignal.getFactor() + dbcSignal.getOffset();
        }
        return (double) Math.round(initValue);
    }

    /**
     * An explicit m_Timeout overrides everything. Otherwise the GenMsgCycleTime in ms picks the
     * timeout in seconds: up to 50 gives 0.5, above 50 and below 500 gives 1.0, and 500 or more
     * gives three cycles with a 5 s minimum, e.g. 1000 gives 5.0 and 2000 gives 6.0.
     */
    private Double getSignalTimeout(DbcMessage dbcMessage, DbcEcu dbcEcu, DbcSignal dbcSignal) {
        final String timeoutString = dbcMessage.getAttribute("GenMsgCycleTime");

        if (m_Timeout != null) {
            return Double.valueOf(m_Timeout);
        }

        // Only the exact text "0" is skipped, so "0.0" or a negative cycle time lands in the first
        // branch and gives 0.5.
        if (timeoutString != null && !timeoutString.equals("0")) {
            final Double timeOut = Double.valueOf(timeoutString);

            if (timeOut <= 50) {
                return 0.5d;
            } else if (timeOut > 50 && timeOut < 500) {
                return 1.0d;
            } else if (timeOut >= 500) {
                if (timeOut * 3 < 5000) {
                    return 5.0d;
                } else {
                    return timeOut * 3 / 1000.0d;
                }
            }
        }

        // With no usable cycle time, a positive GenMsgTimeoutTime in ms is used as seconds;
        // otherwise null means no timeout.
        final double msgTimeout = parseMsString(dbcMessage.getAttribute("GenMsgTimeoutTime", "0"));
        if (msgTimeout > 0) {
            return msgTimeout;
        }

        return null;
    }

    /**
     * Converts the physical minimum to a raw value, rounding down: minimum -40, offset -40, factor
     * 0.1 gives 0. A zero factor gives an infinite or NaN result through double division.
     */
    private double getSignalMinValue(DbcSignal dbcSignal) {
        Double minValue = (dbcSignal.getMinimum() - dbcSignal.getOffset()) / dbcSignal.getFactor();
        return Math.floor(minValue);
    }

    /**
     * Converts the physical maximum to a raw value, rounding up so the range never shrinks:
     * maximum 215, offset -40, factor 0.1 gives 2550.
     */
    private double getSignalMaxValue(DbcSignal dbcSignal) {
        Double maxValue = (dbcSignal.getMaximum() - dbcSignal.getOffset()) / dbcSignal.getFactor();
        return Math.ceil(maxValue);
    }

    /**
     * Reports the runtime class's simple name, so a subclass reports its own name.
     */
    public String getName() {
        return this.getClass().getSimpleName();
    }

    public String getVersion() {
        return "0.0.142 B" + "567464";
    }
}
