/*
 * Converts a J1939 DBC file into a J1939 network of the system model. Each frame's extended CAN id
 * is split into source address, PDU-specific byte, PDU format and data page, which give the PGN
 * and whether the frame is point-to-point or broadcast. process() makes two passes over the
 * messages. The first attaches TP.CM and TP.DT frames to transport connections keyed by sender
 * plus either BAM or receiver plus CMDT. The second classifies each frame as a diagnostic message,
 * a single-frame signal PDU, a request/acknowledge frame, or a multi-packet payload carried by
 * those connections. Afterwards, connections lacking data or flow-control PDUs can be completed
 * with generated 8-byte frames, N-PDUs with a diagnostic child are grouped into TP channels, and
 * node ids are taken from each ECU's NmStationAddress attribute.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.dbc.DbcEcu;
import com.welnovik.asr.artopcmd.common.dbc.DbcMessage;
import com.welnovik.asr.artopcmd.common.dbc.DbcReader;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignal;
import com.welnovik.asr.artopcmd.common.dbc.DbcSignalGroup;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageJ1939;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Network;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkJ1939;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduIGeneralPurpose;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduJ1939Ackm;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduJ1939DcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduJ1939Rqst;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduN;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SignalGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.TpChannelCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.TpConnectionJ1939;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConverterJ1939Dbc extends ConverterDbcBase
{
    /**
     * Defaults to true. When on, multi-packet messages fetch their TP connection through
     * getTpConnection instead of only joining one built from TP.CM/TP.DT frames, and
     * calculateMissingConnections generates any absent data or flow-control PDUs.
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    public ConfigValueBoolean AddMissingTpConnections;

    /**
     * Defaults to true. When off, request (0xEA00) and acknowledgement (0xE800) frames produce no
     * PDU at all.
     */
    @ConfigValueBooleanDefault(defaultValue = true)
    public ConfigValueBoolean UseRm;

    @Override
    protected boolean doValidate()
    {
        // The option values are copied into plain fields here, so process() sees them only after
        // validation has run; until then both fields keep their false initial values.
        m_UseRm = UseRm.getValue();
        m_AddMissingTpConnections = AddMissingTpConnections.getValue();
        return super.doValidate();
    }

    private boolean m_UseRm = false;
    private boolean m_AddMissingTpConnections = false;
    private static final String EXTENDED_CAN = "ExtendedCan";

    /**
     * Every point-to-point id built by calculateCanId is recorded here for the converter's whole
     * life, so a second request for the same id can be detected and answered with the reversed
     * addresses.
     */
    private Set<String> dummyCanIds = new HashSet<String>();

    boolean m_IgnoreInitValues = false;

    /**
     * PGNs handled as diagnostic messages: even with a DLC of 8 or less they skip single-frame
     * handling and become N-PDUs with a diagnostic child inside a TP connection.
     */
    private List<Integer> diagnosticPgns = new ArrayList<Integer>(Arrays
            .asList(65226, 65227, 65228, 65229, 65230, 65231, 58112, 65232, 65234, 65235, 65236, 57088));

    public String getFileArgument()
    {
        return "j1939dbc";
    }

    @Override
    public boolean isValid()
    {
        // The base check runs first, so its own messages are still logged, but a non-J1939 file is
        // rejected whatever that check returned.
        boolean valid = super.isValid();
        if (!isJ1939())
        {
            Log.get().Error(
                    "DBC file is not J1939, either the attribute 'ProtocolType' must be set to 'J1939' or 'VFrameFormat' must be set to 'J1939PG'.",
                    new Object[0]);
            return false;
        }
        return valid;
    }

    private boolean isJ1939()
    {
        // Either global attribute marks the file as J1939.
        return "J1939".equalsIgnoreCase(m_Dbc.getGlobalAttribute("ProtocolType"))
                || "J1939PG".equalsIgnoreCase(m_Dbc.getGlobalAttribute("VFrameFormat"));
    }

    @Override
    public void process() throws IOException
    {
        super.process();
        if (!m_UseTp)
        {
            Log.get().Info("Ignoring Tp Messages", new Object[0]);
        }
        if(!m_UseNm)
        {
            Log.get().Info("Ignoring Nm Messages", new Object[0]);
        }

        // The network takes the channel name from the base class and its baud rate from the DBC
        // file.
        final NetworkJ1939 network = SystemModel().createNetwork(m_ChannelName, NetworkJ1939.class);
        network.setBaudrate(getBaudRate(m_Dbc));

        // Two separate passes are needed: every TP.CM and TP.DT connection must exist before the
        // second pass, which looks connections up by name when missing connections are not added.
        for (DbcMessage dbcMessage : m_Dbc.getMessages().values())
        {
            createTpConnections(network, dbcMessage);
        }
        for (DbcMessage dbcMessage : m_Dbc.getMessages().values())
        {
            processDbcMessages(network, dbcMessage);
        }
        // Missing PDUs are filled in only after all messages have joined their connections, so the
        // counts of existing data and flow-control PDUs are final.
        calculateMissingConnections(network);

        calculateTpChannels(m_Dbc, network);

        network.cleanUnused();

        // Node ids are assigned last and only to ECUs the network reports as connected at this
        // point, after cleanUnused has run.
        calculateNm(m_Dbc, network);

    }

    private void createTpConnections(NetworkJ1939 network, DbcMessage dbcMessage)
    {
        if (!m_UseTp)
        {
            return;
        }
        // The CAN id is decoded for every message, not only TP frames, because the PGN and
        // addresses decide the TP case; processJMessages decodes it again in the second pass.
        processCanId(network, dbcMessage);
        MessageJ1939 message = network.getMessage(dbcMessage.getName());

        Ecu sender = getSender(dbcMessage);
        if (sender == null)
        {
            // When the DBC gives no sender, an ECU whose NmStationAddress equals the frame's
            // source address is used instead.
            sender = getSenderFromSourceAddress(message.getSourceAddress());
        }
        String senderNameOrAddress;
        if (sender == null)
        {
            // With no known sender ECU, the decimal source address becomes the name; source
            // address 0x17 gives "23" as the sender part of the connection key.
            senderNameOrAddress = Integer.toString(message.getSourceAddress());
        }
        else
        {
            senderNameOrAddress = sender.getName();
        }
        Set<Ecu> receivers = getReceivers(dbcMessage);

        int pgn = message.getPgn();
        if (pgn == 0xEB00 || pgn == 0xEC00)
        {
            // The TP.CM/TP.DT frame is attached to the connection of its own sender and
            // destination.
            TpConnectionJ1939 connectionJ1939 = getTpConnection(network, dbcMessage, message, senderNameOrAddress,
                    receivers);
            if (connectionJ1939 == null)
            {
                return;
            }
            // TP frames become plain N-PDUs on an extended-id frame, without any signals.
            PduN pdu = createNPdu((Network) network, dbcMessage, EXTENDED_CAN);
            setSenderReceiver(sender, receivers, pdu);
            if (pgn == 0xEB00)
            {
                Log.get().Info("Found TP.DT message '%s' of type '%s'",
                        new Object[] { dbcMessage.getName(), message.getPduFormat() });
                connectionJ1939.setDataPdu(pdu.getArPdu());
            }
            else
            {
                Log.get().Info("Found TP.CM message '%s' of type '%s'",
                        new Object[] { dbcMessage.getName(), message.getPduFormat() });
                // A connection can gather several TP.CM frames; each one is appended, and
                // calculateMissingConnections later tops the list up to one for BAM or two for
                // CMDT.
                connectionJ1939.getFlowControlPdus().add(pdu.getArPdu());
            }
            // Id and name are overwritten by each frame that joins, so the last frame processed
            // for a connection wins.
            connectionJ1939.setMessageId(dbcMessage.getId());
            connectionJ1939.setMessageName(dbcMessage.getName());
            connectionJ1939.setSender(sender, senderNameOrAddress);
            connectionJ1939.getReceivers().addAll(receivers);
        }
    }

    private void processDbcMessages(NetworkJ1939 network, DbcMessage dbcMessage)
    {
        // Functional requests are tested first because names such as "X_FUN_Req" also end in
        // "_Req" and would otherwise be taken as physical requests; every other frame reaches
        // processJMessages.
        if (dbcMessage.getAttribute("DiagState", "No").equals("Yes") || dbcMessage.getName().endsWith("_FUN_Req")
                || dbcMessage.getName().startsWith("FunctionalRequest_"))
        {
            processDbcDiagMessage((Network) network, dbcMessage, PduDcmIPdu.Type.func);
        }
        else if (dbcMessage.getAttribute(DbcAttributes.MessageAttributes.DiagRequest.getName(), "No").equals("Yes")
                || dbcMessage.getName().endsWith("_Req") || dbcMessage.getName().startsWith("PhysRequest_"))
        {
            processDbcDiagMessage((Network) network, dbcMessage, PduDcmIPdu.Type.rq);
        }
        else if (dbcMessage.getAttribute(DbcAttributes.MessageAttributes.DiagResponse.getName(), "No").equals("Yes")
                || dbcMessage.getName().endsWith("_Resp") || dbcMessage.getName().startsWith("PhysResponse_"))
        {
            processDbcDiagMessage((Network) network, dbcMessage, PduDcmIPdu.Type.rs);
        }
        else
        {
            processJMessages(network, dbcMessage);
        }
    }

    private void processJMessages(NetworkJ1939 network, DbcMessage dbcMessage)
    {
        processCanId(network, dbcMessage);
        MessageJ1939 message = network.getMessage(dbcMessage.getName());

        Ecu sender = getSender(dbcMessage);
        if (sender == null)
        {
            sender = getSenderFromSourceAddress(message.getSourceAddress());
        }
        Set<Ecu> receivers = getReceivers(dbcMessage);

        int pgn = message.getPgn();
        // A frame takes the single-frame path only if it fits in 8 bytes and carries none of the
        // standard PGNs; a diagnostic PGN with DLC 8 therefore passes the later checks and reaches
        // processMultipacketMessage.
        if (dbcMessage.getDlc() <= 8 && isNotStdPgn(pgn))
        {
            Log.get().Info("Found J1939 message '%s' sent by node with source address '%s'",
                    new Object[] { dbcMessage.getName(), message.getSourceAddress() });
            processJ1939Message(network, dbcMessage, message, sender, receivers);
        }
        else if (pgn == 0xEA00 || pgn == 0xE800)
        {
            processRequestMessage(network, dbcMessage, message);
        }
        else if (pgn == 0xEE00)
        {
            Log.get().Warning("J1939 Network Management is not implemented.", new Object[0]);
        }
        else if (pgn == 0xEB00 || pgn == 0xEC00)
        {
            // TP.CM and TP.DT frames were already placed in their connections during the first
            // pass.
            return;
        }
        else
        {
            // Frames reaching here are longer than 8 bytes or carry a diagnostic PGN.
            processMultipacketMessage(network, dbcMessage, message, sender, receivers);
        }
    }

    private boolean isNotStdPgn(int pgn)
    {
        // Lists the TP, diagnostic, request, acknowledge and network-management PGNs, none of
        // which is a plain single-frame signal message.
        return pgn != 0xEB00 && pgn != 0xEC00 && !diagnosticPgns.contains(pgn) && pgn != 0xEA00 && pgn != 0xE800
                && pgn != 0xEE00;
    }

    private void processMultipacketMessage(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message,
            Ecu sender, Set<Ecu> receivers)
    {
        if (!m_UseTp)
        {
            return;
        }
        TpConnectionJ1939 connectionJ1939 = null;
        int pgn = message.getPgn();
        if (dbcMessage.getDlc() > 8 || diagnosticPgns.contains(pgn))
        {
            String senderNameOrAddress;
            if (sender == null)
            {
                senderNameOrAddress = Integer.toString(message.getSourceAddress());
            }
            else
            {
                senderNameOrAddress = sender.getName();
            }

            // BAM is chosen for broadcast frames and also for point-to-point frames addressed to
            // 255.
            if (isGlobalDestination(message, dbcMessage) || message.isBroadcast())
            {
                if (m_AddMissingTpConnections)
                {
                    connectionJ1939 = getTpConnection(network, dbcMessage, message, senderNameOrAddress, receivers);
                }
                else
                {
                    // Without adding missing connections the message only joins a connection
                    // created in the first pass; the key is "TpConnection_" plus the suffix
                    // getTpConnection uses, e.g. "TpConnection_A_BAM" for sender "A".
                    connectionJ1939 = network.getTpConnections().get("TpConnection_" + senderNameOrAddress + "_BAM");
                }
            }
            else
            {
                // The receiver name falls back to the decimal destination address, so destination
                // 0x21 gives "33" in the key.
                Ecu receiver = getReceiver(message, receivers);
                String receiverName;
                if (receiver == null)
                {
                    receiverName = Integer.toString(message.getDestinationAddress());
                }
                else
                {
                    receiverName = receiver.getName();
                    // Adding the looked-up receiver to the caller's set makes it a receiver of the
                    // PDUs and of the connection below.
                    receivers.add(receiver);
                }
                if (m_AddMissingTpConnections)
                {
                    connectionJ1939 = getTpConnection(network, dbcMessage, message, senderNameOrAddress, receivers);
                }
                else
                {
                    connectionJ1939 = network.getTpConnections()
                            .get("TpConnection_" + senderNameOrAddress + "_" + receiverName + "_CMDT");
                }
            }

            // If no matching connection exists, the message is dropped without creating any PDU.
            if (connectionJ1939 == null)
            {
                return;
            }

            if (diagnosticPgns.contains(pgn))
            {
                Log.get().Info("Found Diagnostic message '%s' with PGN: '%s' sent by node '%s'",
                        new Object[] { dbcMessage.getName(), pgn, senderNameOrAddress });
                // The N-PDU, not its diagnostic child, is stored as the connection's payload,
                // keyed to its PGN.
                PduN pdu = processDMMessage(network, dbcMessage, message, senderNameOrAddress, sender, receivers);
                connectionJ1939.getTpPgs().put(pdu, pgn);
            }
            else
            {
                Log.get().Info("Found multi-packet message '%s' with PGN: '%s' and length: '%s' sent by node '%s'",
                        new Object[] { dbcMessage.getName(), pgn, dbcMessage.getDlc(), senderNameOrAddress });
                PduISignal pdu = createISignalIPdu(network, dbcMessage, message);
                setSenderReceiver(sender, receivers, pdu);

                for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
                {
                    // Unlike the single-frame path, no start-position filter is applied here,
                    // since the payload is longer than one frame.
                    processDbcSignal(dbcSignal, dbcMessage, pdu, signalNames, false);
                }

                // TODO: This should be done in all processDbc methods
                // and should be in processDbcMessage itself instead of in every
                // processDbc method
                for (DbcSignalGroup dbcSignalGroup : dbcMessage.getSignalGroups().values())
                {
                    // Each DBC signal group is resolved to the PDU's group under the derived group
                    // name, and the group's signals are added to it.
                    SignalGroup signalGroup = pdu
                            .getSignalGroup(getDbcSignalGroupName(dbcMessage, dbcSignalGroup));

                    for (DbcSignal dbcSignal : dbcSignalGroup.getSignals().values())
                    {
                        processDbcSignal(dbcSignal, dbcMessage, signalGroup, signalNames);
                    }
                }

                processPduTiming(pdu, dbcMessage);
                // Bit ranges not covered by any signal are filled with unused signals carrying the
                // configured value.
                pdu.createUnusedSignals(PduUnusedSignalValue.getValue());
                connectionJ1939.getTpPgs().put(pdu, pgn);
            }
            // As for TP frames, id and name are overwritten by each message that joins the
            // connection.
            connectionJ1939.setMessageId(dbcMessage.getId());
            connectionJ1939.setMessageName(dbcMessage.getName());
            connectionJ1939.setSender(sender, senderNameOrAddress);
            connectionJ1939.getReceivers().addAll(receivers);
        }
    }

    /**
     * Scans the DBC ECUs and returns the system-model ECU of the first whose NmStationAddress
     * equals the source address, or null; the parse in getNodeId throws NumberFormatException if a
     * scanned ECU has no decimal value for that attribute.
     */
    private Ecu getSenderFromSourceAddress(int sourceAddress)
    {
        Ecu sender = null;
        Set<String> ecus = m_Dbc.getEcus().keySet();

        for (String ecuName : ecus)
        {
            Integer nodeId = getNodeId(m_Dbc.getEcu(ecuName));
            if (nodeId == sourceAddress)
            {
                DbcEcu ecu = m_Dbc.getEcu(ecuName);
                sender = SystemModel().getEcu(ecu.getName());
                break;
            }
        }
        return sender;
    }

    /**
     * Fetches the connection named "<sender>_BAM" or "<sender>_<receiver>_CMDT" from the network
     * and sets its broadcast flag; for sender "A" and destination 33 with no known ECU the name is
     * "A_33_CMDT".
     */
    private TpConnectionJ1939 getTpConnection(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message,
            String senderNameOrAddress, Set<Ecu> receivers)
    {
        TpConnectionJ1939 connectionJ1939;
        if (isGlobalDestination(message, dbcMessage) || message.isBroadcast())
        {
            connectionJ1939 = network.getTpConnection(senderNameOrAddress + "_BAM");
            connectionJ1939.setBroadcast(true);
        }
        else
        {
            Ecu receiver = getReceiver(message, receivers);
            String receiverName;
            if (receiver == null)
            {
                receiverName = Integer.toString(message.getDestinationAddress());
            }
            else
            {
                receiverName = receiver.getName();
                receivers.add(receiver);
            }
            connectionJ1939 = network.getTpConnection(senderNameOrAddress + "_" +
                    receiverName + "_CMDT");
            // The receiver ECU may be null here; the name alone is then used later by
            // getDestinationAddress, which parses it as a decimal address.
            connectionJ1939.setReceiver(receiver, receiverName);
            connectionJ1939.setBroadcast(false);
        }
        return connectionJ1939;
    }

    /**
     * Maps each DBC receiver to the system-model ECU of the same name; being a set, duplicates
     * collapse, and a message without receivers yields an empty set.
     */
    private Set<Ecu> getReceivers(DbcMessage dbcMessage)
    {
        Set<Ecu> receivers = new HashSet<>();
        for (DbcEcu dbcEcu : dbcMessage.getReceivers())
        {
            Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
            receivers.add(receiver);
        }
        return receivers;
    }

    private void processJ1939Message(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message, Ecu sender,
            Set<Ecu> receivers)
    {
        PduISignal pdu = createISignalIPdu(network, dbcMessage, message);
        setSenderReceiver(sender, receivers, pdu);

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
            // Signals starting beyond the frame are skipped: with DLC 8, start bits 0 to 63 are
            // kept and a signal at bit 64 is dropped. Only the start is checked, not the end.
            if (dbcSignal.getStartPos() < dbcMessage.getDlc() * 8)
            {
                processDbcSignal(dbcSignal, dbcMessage, pdu, signalNames, false);
            }
        }

        processPduTiming(pdu, dbcMessage);
        pdu.createUnusedSignals(PduUnusedSignalValue.getValue());
    }

    /**
     * For each connection, creates a data PDU if none exists and enough flow-control PDUs to reach
     * the required count, each on its own generated frame whose id comes from calculateCanId.
     */
    private void calculateMissingConnections(NetworkJ1939 network)
    {
        if (!m_AddMissingTpConnections)
        {
            return;
        }
        Collection<TpConnectionJ1939> values = network.getTpConnections().values();
        for (TpConnectionJ1939 tpConnectionJ1939: values)
        {
            String senderName = tpConnectionJ1939.getSenderName();
            String dataPduName = "TP_DT_BAM_" + senderName;
            String flowControlPduName = "TP_FC_BAM_" + senderName;
            // BAM needs one flow-control PDU; a CMDT connection needs two, one per direction.
            int noOfFlowControlPdus = 1;
            
            if (!tpConnectionJ1939.isBroadcast())
            {
                String receiver = tpConnectionJ1939.getReceivername();
                dataPduName = "TP_DT_CMDT_" + senderName + "_" + receiver;
                flowControlPduName = "TP_FC_CMDT_" + senderName + "_" + receiver;
                noOfFlowControlPdus = 2;
            }
            
            if (tpConnectionJ1939.getDataPdu() == null)
            {
                // The hex string is parsed as base 16, so "00EB0003" becomes 0xEB0003.
                int canId = Integer.parseInt(calculateCanId(tpConnectionJ1939, "EB"), 16);
                PduN pdu = getDummyNPdu(dataPduName, network, tpConnectionJ1939, canId, "00FF00FF");
                tpConnectionJ1939.setDataPdu(pdu.getArPdu());
                Log.get().Info("Creating Data Pdu '%s' for J-1939-TP-CONNECTION '%s'",
                        new Object[] { pdu.getArPdu(), tpConnectionJ1939.getName() });
            }
            
            if (tpConnectionJ1939.getFlowControlPdus().size() < noOfFlowControlPdus)
            {   
                // Numbering starts at the current count, so a CMDT connection that already has one
                // TP.CM frame gets a single new PDU named "TP_FC_CMDT_A_B_1".
                for (int i = tpConnectionJ1939.getFlowControlPdus().size() ; i < noOfFlowControlPdus; i++)
                {
                    int canId = Integer.parseInt(calculateCanId(tpConnectionJ1939, "EC"), 16);
                    PduN pdu = getDummyNPdu(flowControlPduName + "_" + i, network, tpConnectionJ1939, 
                            canId, "00FFFFFF");
                    tpConnectionJ1939.getFlowControlPdus().add(pdu.getArPdu());
                    Log.get().Info("Creating FlowControl Pdu '%s' for J-1939-TP-CONNECTION '%s'",
                            new Object[] { pdu.getArPdu(), tpConnectionJ1939.getName() });
                }            
            }
        }
    }

    private void calculateNm(DbcReader dbc, NetworkJ1939 network)
    {
        for (Ecu ecu : network.getConnectedEcus())
        {
            DbcEcu dbcEcu = dbc.getEcu(ecu.getName());
            // ECUs without a DBC entry keep their existing node id.
            if (dbcEcu != null)
            {
                ecu.setNodeId(getNodeId(dbcEcu));
            }
        }
    }

    /**
     * Builds an 8-hex-digit id string: "00", then "EB" or "EC", then destination, then source. A
     * BAM uses destination "00". If a point-to-point id was already handed out, destination and
     * source are swapped, so the second flow-control PDU of a CMDT pair gets the reverse-direction
     * id. An address that did not come from a node id is taken from the decimal name and formatted
     * as two hex digits as well.
     */
    private String calculateCanId(TpConnectionJ1939 tpConnectionJ1939, String prefix)
    {
        String sourceAddress = getSourceAddress(tpConnectionJ1939, m_Dbc);
        if (!tpConnectionJ1939.isBroadcast())
        {
            String destAddress = getDestinationAddress(tpConnectionJ1939, m_Dbc);
            // For a sender with node id 3 and a receiver with node id 33, the first call with "EC"
            // gives "00EC2103"; a second call with the same arguments finds it in the set and
            // returns "00EC0321".
            String canId = (("00" + prefix) + destAddress) + sourceAddress;
                
            if (!dummyCanIds.add(canId))
            {
                canId = (("00" + prefix) + sourceAddress) + destAddress;
            }
            return canId;
        }
        // BAM ids are not recorded in the set, so repeated calls for the same broadcast connection
        // return the same id, e.g. "00EB0003" for node id 3.
        return ("00" + prefix) + "00" + sourceAddress;
    }

    private static Integer getNodeId(DbcEcu dbcEcu)
    {
        // Throws NumberFormatException when the NmStationAddress attribute is absent or not a
        // decimal integer.
        return Integer.parseInt(dbcEcu.getAttribute("NmStationAddress"));
    }

    private PduN getDummyNPdu(String name, NetworkJ1939 network, TpConnectionJ1939 tpConnectionJ1939, int canId,
            String idMask)
    {
        // Builds a fixed 8-byte, non-FD frame with an extended id and the given hex mask, then
        // puts an 8-byte N-PDU on it with the connection's sender and receivers.
        MessageJ1939 message = network.getMessage(getMessageName(name), MessageJ1939.class);

        message.setId(canId);
        message.setDlc(8);
        message.setIdMask(Long.parseLong(idMask, 16));

        PduN pdu = new PduN(name);
        pdu.setSize(8);
        pdu.setParent(message);

        message.setIdType(CanAddressingModeType.EXTENDED);
        message.setCanFD(false);

        setSenderReceiver(tpConnectionJ1939.getSender(), tpConnectionJ1939.getReceivers(), pdu);
        return pdu;
    }

    private PduN processDMMessage(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message,
            String senderNameOrAddress, Ecu sender, Set<Ecu> receivers)
    {
        // For DBC message "M" sent by "A", the N-PDU is named "NPduDirect_M_A".
        String name = "NPduDirect_" + dbcMessage.getName() + "_" + senderNameOrAddress;
        // The frame is fixed at 8 bytes while the diagnostic child below keeps the DBC length, so
        // a 20-byte DBC message yields an 8-byte frame whose N-PDU carries a 20-byte diagnostic
        // PDU.
        message.setDlc(8);
        PduN pdu = createNPdu((Network) network, dbcMessage, name, EXTENDED_CAN);

        setSenderReceiver(sender, receivers, pdu);
        PduJ1939DcmIPdu pduJ1939DcmIPdu = new PduJ1939DcmIPdu(dbcMessage.getName());
        pduJ1939DcmIPdu.setSize(dbcMessage.getDlc());
        pduJ1939DcmIPdu.setParent(pdu);

        setSenderReceiver(sender, receivers, pduJ1939DcmIPdu);
        return pdu;
    }

    private static String getSourceAddress(TpConnectionJ1939 tpConnectionJ1939, DbcReader m_Dbc)
    {
        Ecu sender = tpConnectionJ1939.getSender();
        if (sender == null)
        {
            return String.format("%02X", Integer.parseInt(tpConnectionJ1939.getSenderName()));
        }
        // The sender's node id is formatted as two upper-case hex digits. An unknown sender falls
        // back to its name, which holds the decimal address and is formatted the same way.
        return String.format("%02X", getNodeId(m_Dbc.getEcu(sender.getName())));
    }

    private static String getDestinationAddress(TpConnectionJ1939 tpConnectionJ1939, DbcReader m_Dbc)
    {
        // A receiver name that is not a DBC ECU is parsed as a decimal address; name "33" becomes
        // "21", and a known ECU with node id 5 becomes "05".
        String receiverName = tpConnectionJ1939.getReceivername();
        DbcEcu ecu = m_Dbc.getEcu(receiverName);
        if (ecu == null)
        {
            return String.format("%02X", Integer.parseInt(receiverName));
        }
        return String.format("%02X", getNodeId(ecu));
    }

    private Ecu getReceiver(MessageJ1939 message, Set<Ecu> receivers)
    {
        // With no DBC receivers, the ECU is found by matching node ids against the destination
        // address; otherwise the first set element is returned, and which one that is depends on
        // hash-set iteration order.
        if (receivers.isEmpty())
        {
            Set<String> ecus = m_Dbc.getEcus().keySet();

            for (String ecuName : ecus)
            {
                Integer nodeId = getNodeId(m_Dbc.getEcu(ecuName));
                if (nodeId == message.getDestinationAddress())
                {
                    return SystemModel().getEcu(ecuName);
                }
            }
        }
        else
        {
            return receivers.iterator().next();
        }
        return null;
    }

    /**
     * A null sender leaves the PDU's sender untouched; each receiver is added in turn.
     */
    private void setSenderReceiver(Ecu sender, Set<Ecu> receivers, PduBase pdu)
    {
        if (sender != null)
        {
            pdu.setSender(sender);
        }

        for (Ecu receiver : receivers)
        {
            pdu.addReceiver(receiver);
        }
    }

    /**
     * The PDU size equals the DBC DLC, and the frame type is taken from the DBC as an extended-id
     * frame.
     */
    private PduISignal createISignalIPdu(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message)
    {
        PduISignal pdu = new PduISignal(dbcMessage.getName());
        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        processFrameType(message, dbcMessage, EXTENDED_CAN);
        return pdu;
    }

    private void processRequestMessage(NetworkJ1939 network, DbcMessage dbcMessage, MessageJ1939 message)
    {
        if (!m_UseRm)
        {
            return;
        }
        Log.get().Info("Found J1939 RQST/ACKM message '%s' sent by node with source address '%s'",
                new Object[] { dbcMessage.getName(), message.getSourceAddress() });

        PduIGeneralPurpose pdu;
        // PGN 0xEA00 gives a request PDU; the only other PGN routed here, 0xE800, gives an
        // acknowledgement PDU.
        if (message.getPgn() == 0xEA00)
        {
            pdu = new PduJ1939Rqst(dbcMessage.getName());
        }
        else
        {
            pdu = new PduJ1939Ackm(dbcMessage.getName());
        }
        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        processFrameType(message, dbcMessage, EXTENDED_CAN);

        pdu.setSender(getSender(dbcMessage));

        // Receivers come from each signal's receiver list rather than from the message's
        // receivers.
        for (DbcSignal signal : dbcMessage.getSignals().values())
        {
            for (DbcEcu dbcEcu : signal.getReceivers())
            {
                Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
                pdu.addReceiver(receiver);
            }
        }
    }

    /**
     * Only point-to-point (PDU1) frames can be global here; broadcast frames return false, because
     * callers test isBroadcast() themselves.
     */
    private boolean isGlobalDestination(MessageJ1939 message, DbcMessage dbcMessage)
    {
        if (!message.isBroadcast())
        {
            if (message.getDestinationAddress() == 255)
            {
                Log.get()
                        .Warning("BAM connection is created for message '%s' as the PduFormat is of type PDU1 (1:1), but the destination address is 255 (global)",
                                new Object[] { dbcMessage.getName() });
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes the extended CAN id into source address (bits 0 to 7), PDU-specific byte (8 to 15),
     * PDU format (16 to 23) and data page (bit 24), and stores these with the derived PGN on the
     * message.
     */
    private void processCanId(NetworkJ1939 network, DbcMessage dbcMessage)
    {
        MessageJ1939 message = network.getMessage(dbcMessage.getName(), MessageJ1939.class);
        final Long canId = new Long(dbcMessage.getCanId());

        long sourceAddress = getBits(canId, 0, 8);
        long pduSpecific = getBits(canId, 8, 8);

        long pduFormat = getBits(canId, 16, 8);
        long dataPage = getBits(canId, 24, 1);
        long pgn = 0;
        // For id 0x18EA0017 the format byte 0xEA is below 0xF0, so the PDU-specific byte is a
        // destination and is left out: PGN 0xEA00, destination 0x00, source 0x17.
        if (pduFormat < 0xF0)
        {
            // The data page is shifted by 16, so for data page 1 it adds 0x10000 to the PGN.
            pgn = (dataPage << 16) + (pduFormat << 8);
            message.setBroadcast(false);
            message.setPduFormat("PDU1 (1:1)");
        }
        else
        {
            // For id 0x18FEF100 the format byte 0xFE is at least 0xF0, so the PDU-specific byte
            // belongs to the PGN: 0xFEF1.
            pgn = (dataPage << 16) + (pduFormat << 8) + pduSpecific;
            message.setBroadcast(true);
            message.setPduFormat("PDU2 (Broadcast)");
        }

        message.setId(dbcMessage.getCanId());
        message.setDlc(dbcMessage.getDlc());

        message.setPgn((int) pgn);
        message.setSourceAddress((int) sourceAddress);
        // For broadcast frames the PDU-specific byte is stored as the destination address too,
        // though it was part of the PGN.
        message.setDestinationAddress((int) pduSpecific);
    }

    /**
     * Groups each N-PDU that has a diagnostic child into a TP channel named "CHNL_" plus the
     * child's connection id, e.g. "CHNL_7" for connection id "7".
     */
    private void calculateTpChannels(DbcReader dbc, NetworkJ1939 network)
    {
        if (!m_UseTp)
        {
            return;
        }

        for (PduN nPdu : network.getDataElements(PduN.class))
        {
            // Only the first diagnostic child of an N-PDU is consulted; N-PDUs without one are
            // ignored here.
            if (nPdu.getChilds(PduDcmIPdu.class).values().iterator().hasNext())
            {
                PduDcmIPdu sdu = nPdu.getChilds(PduDcmIPdu.class).values().iterator().next();
                String tpChannelName = sdu.getConnectionId();
                if (tpChannelName != null)
                {
                    tpChannelName = "CHNL_" + tpChannelName;
                    TpChannelCan tpChannel = network.getTpChannel(tpChannelName);
                    tpChannel.addPdu(nPdu);
                }
                else
                {
                    Log.get().Warning("Tp not implemented for '%s'", new Object[] { nPdu.getName() });
                }
            }
        }

    }

    /**
     * Shifts right by startBit and masks bitcount bits: for 0x18FEF100 with start 16 and count 8,
     * 0x18FE masked with 0xFF gives 0xFE.
     */
    public static Long getBits(Long in, int startBit, int bitcount)
    {
        return (in >> startBit) & ((1L << bitcount) - 1);
    }

    /**
     * Always reports success; the J1939 check is made in isValid instead.
     */
    public boolean validate()
    {
        return true;
    }

    public String getVersion()
    {
        return "0.0.142 B567464";
    }
}
