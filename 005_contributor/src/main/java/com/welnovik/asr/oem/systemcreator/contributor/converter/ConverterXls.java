/*
 * Builds a system model from an Excel workbook that lists ECUs, networks, Ethernet sockets,
 * message and signal rows and optional gateway routings. validate() must run first: it creates the
 * Xls workbook and loads it from m_Path, and process() reads that loaded workbook. process() then
 * works in a fixed order. Channels fill the networks map keyed by ChannelId. Sockets and message
 * rows look up their network in that map, and message rows go through processMessage, processPdu
 * and processSignal. Gateway rows run last because they look up PDUs and signals that the message
 * rows created.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.TransportProtocolConfigurationFactory;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColBoolean;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColDouble;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColEnum;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColInteger;
import com.welnovik.asr.artopcmd.common.util.xls.XlsColString;
import com.welnovik.asr.artopcmd.common.util.xls.XlsRow;
import com.welnovik.asr.artopcmd.common.util.xls.XlsSheet;
import com.welnovik.asr.artopcmd.common.util.xls.XlsSheetList;
import com.welnovik.asr.artopcmd.common.util.xls.XlsTable;
import com.welnovik.asr.artopcmd.common.util.xls.XlsWorkbook;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsAllowEmpty;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColEnumType;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsIsOptional;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsTableHeaderRow;
import com.welnovik.asr.artopcmd.core.args.ConfigValueListPrimitives;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.IpAddress;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Message;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Network;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkEth;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkLin;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDcmIPdu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduDoIp;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingGateway;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingMessage;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingSignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SignalGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Socket;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConverterXls extends Converter {
    /**
     * Holds configurable sheet names; each nested record gives a default name, and the Xls sheet
     * classes read it in getSheetNamePattern(s) when the workbook is loaded.
     */
    public static class SheetConfig extends ConfigValueRecord {
        public static class EcuSheet extends ConfigValueRecord {
            @ConfigValueDefault(_string = "ECUs") ConfigValueString SheetName;
        };
        
        public static class ChannelSheet extends ConfigValueRecord {
            @ConfigValueDefault(_string = "Networks") ConfigValueString SheetName;
        };
        
        public static class GatewaySheet extends ConfigValueRecord {
            @ConfigValueDefault(_string = "Gateway") ConfigValueString SheetName;
        };
        
        public static class SocketSheet extends ConfigValueRecord {
            @ConfigValueDefault(_string = "Sockets") ConfigValueString SheetName;
        };
        
        public static class MessageSheet extends ConfigValueRecord {
            /**
             * A list rather than a single string, so several sheets can supply message rows; the
             * default list has the single entry "Messages".
             */
            @ConfigValueDefault(_list = "Messages") SheetName SheetName;

            static class SheetName extends ConfigValueListPrimitives<ConfigValueString, String> {};
        };
        
        EcuSheet EcuSheet;
        ChannelSheet ChannelSheet;
        GatewaySheet GatewaySheet;
        SocketSheet SocketSheet;
        MessageSheet MessageSheet;
    }
    
    /**
     * Maps the workbook as nested classes (sheet, table, row), where each row field is bound to a
     * column by its XlsColName header text; the annotations mark columns as optional, allowed to
     * be empty or defaulted.
     */
    class Xls extends XlsWorkbook {
        class EcuSheet extends XlsSheet {
            /**
             * The name SheetConfig here resolves to the converter's SheetConfig field, not the
             * nested type, so that field must be populated before validate() loads the workbook.
             */
            @Override protected String getSheetNamePattern() {
                return SheetConfig.EcuSheet.SheetName.getValue();
            }
            
            class Ecus extends XlsTable<Ecus.XlsEcu> {
                class XlsEcu extends XlsRow {
                    @XlsColName(name = "EcuName") XlsColString<XlsEcu> EcuName;
                }
            }
            
            Ecus Ecus;
        };
        
        class SocketSheet extends XlsSheet {
            @Override protected String getSheetNamePattern() {
                return SheetConfig.SocketSheet.SheetName.getValue();
            }
            
            class Sockets extends XlsTable<Sockets.XlsSocket> {
                class XlsSocket extends XlsRow {
                    @XlsColName(name = "SocketName") XlsColString<XlsSocket> SocketName;
                    @XlsColName(name = "Ip") XlsColString<XlsSocket> Ip;
                    /**
                     * Parsed into the factory's Protocol enum and passed unchanged to
                     * createSocket.
                     */
                    @XlsColName(name = "Protocol") @XlsColEnumType(type = TransportProtocolConfigurationFactory.Protocol.class) XlsColEnum<XlsSocket, TransportProtocolConfigurationFactory.Protocol> Protocol;
                    /**
                     * May be blank; whatever getValue returns for a blank cell is handed to
                     * createIpAddress as the gateway.
                     */
                    @XlsAllowEmpty @XlsColName(name = "DefaultGateway") XlsColString<XlsSocket> DefaultGateway;
                    @XlsColName(name = "Port") XlsColInteger<XlsSocket> Port;
                    /**
                     * Holds a ChannelId from the Networks sheet, not a channel name; process()
                     * looks it up in the networks map.
                     */
                    @XlsColName(name = "Channel") XlsColString<XlsSocket> Channel;
                    @XlsColName(name = "EcuName") XlsColString<XlsSocket> EcuName;
                }
            }
            
            Sockets Sockets;
        };
        
        class ChannelSheet extends XlsSheet {
            @Override protected String getSheetNamePattern() {
                return SheetConfig.ChannelSheet.SheetName.getValue();
            }
            
            class Channels extends XlsTable<Channels.Channel> {
                class Channel extends XlsRow {
                    /**
                     * Key of the networks map; the socket Channel column, the message Network
                     * column and the gateway Source/Destination Network columns all refer to this
                     * value.
                     */
                    @XlsColName(name = "ChannelId") XlsColString<Channel> ChannelId;
                    @XlsColName(name = "ClusterName") XlsColString<Channel> ClusterName;
                    @XlsColName(name = "ChannelName") XlsColString<Channel> ChannelName;
                    /**
                     * Selects the network class: CAN and CANFD both create a NetworkCan, and ETH
                     * creates a NetworkEth. Rows of any other type are logged in process() but
                     * create no network.
                     */
                    @XlsColName(name = "Type") @XlsColEnumType(type = ChannelTypes.class) XlsColEnum<Channel, ChannelTypes> Type;
                    @XlsAllowEmpty @XlsColName(name = "VLAN") XlsColInteger<Channel> VLan;
                    @XlsAllowEmpty @XlsColName(name = "Baudrate") XlsColInteger<Channel> Baudrate;
                    @XlsAllowEmpty @XlsColName(name = "BaudrateFd") XlsColInteger<Channel> BaudrateFd;
                };
            }
            
            Channels Channels;
        };
        
        /**
         * Collects every sheet whose name matches one of the configured patterns; process() walks
         * them through getAll().
         */
        class MessageSheets extends XlsSheetList<MessageSheets.MessageSheet> {
            @Override protected List<String> getSheetNamePatterns() {
                return SheetConfig.MessageSheet.SheetName.getList();
            }
            
            class MessageSheet extends XlsSheet {
                class XlsMessages extends XlsTable<XlsMessages.XlsMessage> {
                    class XlsMessage extends XlsRow {
                        @XlsColName(name = "MessageName") XlsColString<XlsMessage> MessageName;
                        /**
                         * A missing ID falls back to -1. On CAN the value becomes the frame ID,
                         * and on Ethernet it becomes the PDU ID and part of the generated message
                         * name.
                         */
                        @XlsColDefault(_int = -1) @XlsColName(name = "MessageID") XlsColInteger<XlsMessage> MessageId;
                        @XlsIsOptional @XlsColDefault(_string = "standard") @XlsColName(name = "CanIdType") @XlsColEnumType(type = CanAddressingModeType.class) XlsColEnum<XlsMessage, CanAddressingModeType> CanAddressingModeType;
                        /**
                         * Default Direct means event-driven sending with repetitions; Cyclic needs
                         * a CycleTime, and Mixed applies both the cyclic and the event settings.
                         */
                        @XlsIsOptional @XlsColDefault(_string = "Direct") @XlsColName(name = "TxMethod") @XlsColEnumType(type = TxMethod.class) XlsColEnum<XlsMessage, TxMethod> TxMethod;
                        /**
                         * Read only for Cyclic or Mixed rows; if the value is missing, an error is
                         * logged and the PDU is not marked cyclic.
                         */
                        @XlsIsOptional @XlsAllowEmpty @XlsColName(name = "CycleTime") XlsColDouble<XlsMessage> CycleTime;
                        @XlsIsOptional @XlsColDefault(_int = 0) @XlsColName(name = "RepetitionCount") XlsColInteger<XlsMessage> RepetitionCount;
                        @XlsIsOptional @XlsColDefault(_double = 0) @XlsColName(name = "RepetitionTime") XlsColDouble<XlsMessage> RepetitionTime;
                        @XlsIsOptional @XlsColDefault(_double = 0) @XlsColName(name = "InitValue") XlsColDouble<XlsMessage> InitValue;
                        /**
                         * Passed together with the receiver ECU to signal.setTimeout, so the
                         * timeout applies to that receiver.
                         */
                        @XlsIsOptional @XlsAllowEmpty @XlsColName(name = "Timeout") XlsColDouble<XlsMessage> Timeout;
                        /**
                         * Chooses the PDU path in processPdu. Diag builds a DoIP PDU with an inner
                         * DCM I-PDU and no signal. ApplicationLdCom marks the PDU as LdCom and
                         * forces TRIGGERED. Every other value builds a normal I-signal PDU.
                         */
                        @XlsIsOptional @XlsColDefault(_string = "Application") @XlsColName(name = "MessageType") @XlsColEnumType(type = MessageType.class) XlsColEnum<XlsMessage, MessageType> MessageType;
                        /**
                         * Length in bytes. It sets the CAN DLC and the PDU size, and when
                         * SignalSize is empty it gives the signal's bit length as MessageLength*8.
                         */
                        @XlsColName(name = "MessageLength") @XlsColDefault(_int = -1) XlsColInteger<XlsMessage> MessageLength;
                        @XlsIsOptional @XlsColName(name = "IsCanFd") XlsColBoolean<XlsMessage> IsCanFd;
                        /**
                         * Each row creates one signal, so a message with several signals spans
                         * several rows; the duplicate check in processSignal rejects a repeated
                         * name within the same parent.
                         */
                        @XlsColName(name = "SignalName") XlsColString<XlsMessage> SignalName;
                        @XlsIsOptional @XlsAllowEmpty @XlsColName(name = "SignalGroupName") XlsColString<XlsMessage> SignalGroupName;
                        /**
                         * Comma-separated group names; each name is trimmed, so "G1, G2" yields G1
                         * and G2. The PDU joins the sender's OUT group and the receiver's IN group
                         * on this network.
                         */
                        @XlsIsOptional @XlsAllowEmpty @XlsColName(name = "ComPduGroup") XlsColString<XlsMessage> ComPduGroup;
                        @XlsColName(name = "SignalType") @XlsColEnumType(type = Signal.SignalType.class) XlsColEnum<XlsMessage, Signal.SignalType> SignalType;
                        @XlsColName(name = "SignalPosition") @XlsColDefault(_int=-1) XlsColInteger<XlsMessage> SignalPosition;
                        @XlsColName(name = "SignalSize") XlsColInteger<XlsMessage> SignalSize;
                        @XlsIsOptional @XlsColDefault(_string = "TRIGGERED") @XlsColName(name = "TransferProperty") @XlsColEnumType(type = TransferPropertyEnum.class) XlsColEnum<XlsMessage, TransferPropertyEnum> TransferProperty;
                        /**
                         * The default MOST_SIGNIFICANT_BYTE_LAST is AUTOSAR's little-endian
                         * (Intel) order.
                         */
                        @XlsColName(name = "ByteOrder") @XlsColDefault(_string = "MOST_SIGNIFICANT_BYTE_LAST") @XlsColEnumType(type = ByteOrderEnum.class) XlsColEnum<XlsMessage, ByteOrderEnum> ByteOrder;
                        /**
                         * On CAN networks Sender and Receiver are ECU names resolved through
                         * getMappedEcu; on Ethernet networks they are socket names, with Sender
                         * acting as server and Receiver as client.
                         */
                        @XlsColName(name = "Sender") XlsColString<XlsMessage> Sender;
                        @XlsColName(name = "Receiver") XlsColString<XlsMessage> Receiver;
                        /**
                         * Holds the ChannelId of the network the message belongs to.
                         */
                        @XlsColName(name = "Network") XlsColString<XlsMessage> Network;
                    }
                }
                
                /**
                 * Header at index 0, one row earlier than on the gateway sheet.
                 */
                @XlsTableHeaderRow(index=0) XlsMessages Messages;
            };
            
            MessageSheet MessageSheet;
        };
        
        class GatewaySheet extends XlsSheet {
            @Override protected String getSheetNamePattern() {
                return SheetConfig.GatewaySheet.SheetName.getValue();
            }
            
            class Routings extends XlsTable<Routings.Routing> {
                class Routing extends XlsRow {
                    /**
                     * Networks are named by ChannelId and PDUs by name. When both signal columns
                     * are empty the whole PDU is routed; otherwise the named signal is routed.
                     */
                    @XlsColName(name = "Source Network") XlsColString<ChannelSheet.Channels.Channel> SourceNetwork;
                    @XlsColName(name = "Source Pdu") XlsColString<ChannelSheet.Channels.Channel> SourcePdu;
                    @XlsAllowEmpty @XlsColName(name = "Source Signal") XlsColString<ChannelSheet.Channels.Channel> SourceSignal;
                    @XlsColName(name = "Ecu") XlsColString<ChannelSheet.Channels.Channel> Ecu;
                    @XlsColName(name = "Destination Network") XlsColString<ChannelSheet.Channels.Channel> DestinationNetwork;
                    @XlsColName(name = "Destination Pdu") XlsColString<ChannelSheet.Channels.Channel> DestinationPdu;
                    @XlsAllowEmpty @XlsColName(name = "Destination Signal") XlsColString<ChannelSheet.Channels.Channel> DestinationSignal;
                };
            }

            /**
             * Header at index 1, one row below the message sheets' header at index 0.
             */
            @XlsTableHeaderRow(index=1)
            Routings Routings;
        };
        
        /**
         * The only optional sheet; process() calls exists() before reading its rows.
         */
        @XlsIsOptional GatewaySheet GatewaySheet;
        EcuSheet EcuSheet;
        SocketSheet SocketSheet;
        ChannelSheet ChannelSheet;
        MessageSheets MessageSheets;
    };
    
    enum ChannelTypes {
        CAN,
        CANFD,
        ETH,
        LIN,
    }
    
    enum MessageType {
        SignalPdu,
        Application,
        ApplicationLdCom,
        Notification,
        Request,
        Response,
        Diag,
        Xcp,
        Nm
    }
    
    /**
     * None and NA match neither TxMethod check in processPdu, so such a PDU is marked neither
     * cyclic nor event-driven.
     */
    enum TxMethod {
        None,
        NA,
        Cyclic,
        Direct,
        Mixed
    }
    
    SheetConfig SheetConfig;
    Xls Xls;

    /**
     * Maps ChannelId to the created network and keeps insertion order. The channel pass fills it;
     * the socket, message and routing passes read it.
     */
    Map<String, Network<?>> networks = new LinkedHashMap<>();
    Map<String, Network<?>> networksBySocket = new LinkedHashMap<>();
    Map<String, Ecu> ecusBySocket = new LinkedHashMap<>();
    /**
     * Reset at the start of each gateway pass. It counts rows for which handleRouting returned
     * true, and that includes rows whose ECU is not in the model.
     */
    private int routingCount;
    
    /**
     * Returns the argument key "Xls" to the Converter base.
     */
    @Override public String getFileArgument() {
        return "Xls";
    }
    
    /**
     * Replaces any earlier workbook and returns the load result, so a false return means the
     * sheets could not be read; process() depends on Xls being set here.
     */
    @Override public boolean validate() {
        Xls = new Xls();
        return Xls.load(m_Path, Log.getLog());
    }
    
    @Override public void process() throws IOException {
        try(Log log = Log.get().StartSection("processing channels")) {
            // Creates a network only for CAN, CANFD and ETH rows; a later row with the same
            // ChannelId replaces the map entry.
            for(Xls.ChannelSheet.Channels.Channel it : Xls.ChannelSheet.Channels.getRows()) {
                String cluster = it.ClusterName.getValue();
                String channel = it.ChannelName.getValue();
                
                Log.get().Info("Adding cluster/channel %s/%s", cluster, channel);

                switch(it.Type.getValue()) {
                case CAN: case CANFD: {
                    networks.put(it.ChannelId.getValue(), SystemModel().createNetwork(cluster, channel, NetworkCan.class));
                    break;
                }
                
                case ETH: {
                    networks.put(it.ChannelId.getValue(), SystemModel().createNetwork(cluster, channel, NetworkEth.class));
                    break;
                }
                
                default: break;
                }
            }
        }
        
        // For each socket row, resolves the ECU through getMappedEcu and casts the looked-up
        // network to NetworkEth. The Channel value must therefore be the ChannelId of an ETH row,
        // or the cast or the null network ends processing with an exception.
        try(Log log = Log.get().StartSection("processing sockets").print()) {
            for(Xls.SocketSheet.Sockets.XlsSocket it : Xls.SocketSheet.Sockets.getRows()) {
                String ip = it.Ip.getValue();
                String gateway = it.DefaultGateway.getValue();
                String ecu = SystemModel().getMappedEcu(it.EcuName.getValue());
                NetworkEth network = (NetworkEth) networks.get(it.Channel.getValue());

                // The IP address is created first because createSocket takes it as an argument.
                IpAddress ipAddress= network.createIpAddress(ip, gateway, ecu);
                Socket socket = network.createSocket(SystemModel().getEcu(ecu), it.SocketName.getValue() , ipAddress, it.Port.getValue(), it.Protocol.getValue());
                
                String msg= String.format("Added Socket '%s' for Ecu '%s'", socket.getName(), ecu);

                Log.get().Info(msg);
            }
        }
        
        // ECU rows are only logged here; ECUs are resolved from the model by name wherever a row
        // needs one.
        for(Xls.EcuSheet.Ecus.XlsEcu i : Xls.EcuSheet.Ecus.getRows()) {
            Log.get().Info("Ecu '%s'", i.EcuName.getValue());
        }
        
        // Dispatches each message row by the runtime class of its network. An unknown ChannelId
        // logs an error and skips the row, and the boolean results of processMessage are not
        // checked.
        for(Xls.MessageSheets.MessageSheet sheet : Xls.MessageSheets.getAll()) {
            for(Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage i : sheet.Messages.getRows()) {
                String networkName = i.Network.getValue();
                Network<?> network = networks.get(networkName);
                
                if(network instanceof NetworkCan) {
                    this.processMessage((NetworkCan)network, i);
                } else if(network instanceof NetworkEth) {
                    this.processMessage((NetworkEth)network, i);
                }else if(network instanceof NetworkLin) {
                    this.processMessage((NetworkLin)network, i);
                } else {
                    Log.get().Error("invalid network '%s'", networkName);
                }
            }
        }
        
        routingCount = 0;
        // Runs after all message sheets are processed, because routing looks up PDUs and signals
        // by name on the already built networks.
        if(Xls.GatewaySheet.exists()) {
            for(Xls.GatewaySheet.Routings.Routing it : Xls.GatewaySheet.Routings.getRows()) {
                if(handleRouting(it)) {
                    ++routingCount;
                }
            }
        }
    }
    
    /**
     * Returns true when a routing was added or when the row's ECU is not in the model. Any lookup
     * failure logs an error and returns false, and the checks run in order: source network, source
     * PDU, destination network, destination PDU, then the signals.
     */
    private boolean handleRouting(Xls.GatewaySheet.Routings.Routing c) {
        Ecu ecu = SystemModel().getEcu(SystemModel().getMappedEcu(c.Ecu.getValue()));
        
        // A row whose ECU maps to no model ECU counts as handled without adding anything.
        if(ecu == null) return true;

        Network networkRx = networks.get(c.SourceNetwork.getValue());
        
        if(networkRx == null) {
            Log.get().Error("network not found: '%s'", c.SourceNetwork.getValue());
            return false;
        }
        
        PduISignal pduRx = networkRx.getChild(c.SourcePdu.getValue(), PduISignal.class);

        if(pduRx == null) {
            Log.get().Error("No source pdu found for channel: %s->%s", c.SourceNetwork.getValue(), c.SourcePdu.getValue());
            return false;
        }

        Network networkTx = networks.get(c.DestinationNetwork.getValue());
        
        if(networkTx == null) {
            Log.get().Error("network not found: " + c.DestinationNetwork.getValue());
            return false;
        }
        
        PduISignal pduTx = networkTx.getChild(c.DestinationPdu.getValue(), PduISignal.class);
        
        if(pduTx == null) {
            Log.get().Error("No destination pdu found for channel: " + c.DestinationNetwork.getValue() + "->" + c.DestinationPdu.getValue());
            return false;
        }

        // The gateway is created on the ECU only after all four network and PDU lookups succeed.
        RoutingGateway gw = ecu.getOrCreateGateway();
        // An empty cell reads as "", so the emptiness test below treats a missing cell and an
        // empty one alike.
        String sourceSignalName = c.SourceSignal.getValue("");
        String destSignalName = c.DestinationSignal.getValue("");
        
        // Message routing: the signals already added to both PDUs by the message pass are removed
        // before the whole PDU is routed. If only one side names a signal, the other side is
        // looked up with an empty name.
        if(sourceSignalName.isEmpty() && destSignalName.isEmpty()) {
            pduRx.clearChilds();
            pduTx.clearChilds();
            gw.addRouting(new RoutingMessage(pduRx, pduTx));
        } else {
            Signal signalRx = pduRx.getChild(sourceSignalName, Signal.class);

            if(signalRx == null) {
                Log.get().Error("No source signal found for %s/%s/%s",
                        c.SourceNetwork.getValue(), c.SourcePdu.getValue(), sourceSignalName);
                return false;
            }
            
            Signal signalTx = pduTx.getChild(destSignalName, Signal.class);

            if(signalTx == null) {
                Log.get().Error("No destination signal found for %s/%s/%s",
                        c.DestinationNetwork.getValue(), c.DestinationPdu.getValue(), destSignalName);
                return false;
            }
            
            gw.addRouting(new RoutingSignal(signalRx, signalTx));
        }
        
        return true;
    }
    
    /**
     * CAN rows set the frame attributes on the message named in the row, then hand PDU and signal
     * creation to processPdu. The method always returns true.
     */
    boolean processMessage(NetworkCan network, Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage c) {
        String messageName= c.MessageName.getValue();
        MessageCan message= network.getMessage(messageName);
        
        /// CAN specific start
        message.setCanFD(c.IsCanFd.getValue());
        message.setDlc(c.MessageLength.getValue());
        message.setId(c.MessageId.getValue());
        message.setIdType(c.CanAddressingModeType.getValue());
        /// CAN specific stop

        Ecu senderEcu= SystemModel().getEcu(SystemModel().getMappedEcu(c.Sender.getValue()));
        // Both ECUs come from getMappedEcu and then getEcu, so either may be null; processPdu adds
        // PDU groups only for non-null ECUs.
        Ecu receiverEcu= SystemModel().getEcu(SystemModel().getMappedEcu(c.Receiver.getValue()));

        processPdu(c, network, message, senderEcu, receiverEcu);
        
        return true;
    }
    
    /**
     * Ethernet rows treat Sender as the server socket and Receiver as the client socket on this
     * network. It returns false when either socket is missing and true otherwise, including rows
     * it skips.
     */
    boolean processMessage(NetworkEth network, Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage c) {
        String Server= c.Sender.getValue();
        String Client= c.Receiver.getValue();
        Socket serverSocket= network.getSocket(Server);
        
        if(serverSocket == null) {
            Log.get().Error("Invalid Server: '%s' [%s]", Server, c.Sender.getId());
            return false;
        }

        Socket clientSocket= network.getSocket(Client);
        
        if(clientSocket == null) {
            Log.get().Error("Invalid Client: '%s' [%s]", Client, c.Receiver.getId());
            return false;
        }

        // Either ECU can be null when its socket is not attached to a model ECU; the row is kept
        // as long as one side has an ECU.
        Ecu senderEcu = network.getSocket(Server).getEcu();
        Ecu receiverEcu = network.getSocket(Client).getEcu();
        
        // skip rows where neither socket belongs to a used Ecu
        if(clientSocket.getEcu()==null&&serverSocket.getEcu()==null) {
        	Log.get().Debug("Skipping Row as it is not connected to used Ecu:" + c.getRowNumber());
        	return true;
        }

        // MessageId has a default of -1, so pduId.toString() works on a missing cell. For id 17
        // between sockets A and B, the name is getMessageName("17") followed by "AB".
        Integer pduId = c.MessageId.getValue();
        // build unique message name
        MessageEth message  = network.getMessage(getMessageName(pduId.toString())+serverSocket.getName()+clientSocket.getName(), MessageEth.class);

        message.setId(pduId);          
        
        processPdu(c, network, message, senderEcu, receiverEcu);
        
        // Just add a 1:n connection from one socket to multiple
        serverSocket.addConnection(clientSocket, message);
        
        return true;
    }
    
    /**
     * Builds the PDU for one row under the given message and returns it. Diag rows get a DoIP PDU;
     * all other rows get the message's I-signal PDU plus one signal from processSignal.
     */
    private PduBase processPdu(Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage c, Network network, Message message, Ecu sender, Ecu receiver) {
        PduBase pdu= null;
        String pduName= c.MessageName.getValue();
        Integer pduSize;
        
        pduSize = c.MessageLength.getValue();
        
		MessageType messageType = c.MessageType.getValue();
		
        // Diag rows create a new PduDoIp, parented to the message, whose single child is an
        // "SDU_"-prefixed DCM I-PDU; no signal is created for these rows.
        if(messageType == MessageType.Diag) {
            pdu= new PduDoIp(pduName);
            pdu.setParent(message);
            PduDcmIPdu dcmIPdu= new PduDcmIPdu("SDU_" + pduName);
            dcmIPdu.setParent(pdu);
            
            // use max size
            dcmIPdu.setSize(4095);

            // Sender and receiver are set on the inner DCM I-PDU, not on the DoIP PDU.
            dcmIPdu.setSender(sender);
            dcmIPdu.addReceiver(receiver);
        } else {
            // The PDU takes the message name and is cast to PduISignal below, so getPdu must
            // return that type.
            pdu= message.getPdu(pduName);
            
            // LdCom PDUs skip the PDU group and transmission timing setup entirely.
            if(messageType == MessageType.ApplicationLdCom) {
                ((PduISignal)pdu).setLdCom(true);
            } else {
                String pduGroups = c.ComPduGroup.getValue();
                // A null or empty ComPduGroup adds the PDU to no group.
                if((null != pduGroups) && (!pduGroups.isEmpty())){
                    for(String pduGroup: pduGroups.split(",")) {
                        if(sender != null) sender.getPduGroup(pduGroup.trim(), CommunicationDirectionType.OUT, network).addPdu((PduISignal)pdu);
                        if(receiver != null) receiver.getPduGroup(pduGroup.trim(), CommunicationDirectionType.IN, network).addPdu((PduISignal)pdu);
                    }
                }
                
                TxMethod txMethod = c.TxMethod.getValue();
                
                // Mixed passes this check and the next one, so the PDU becomes both cyclic and
                // event-driven.
                if(txMethod == TxMethod.Cyclic || txMethod == TxMethod.Mixed) {
                    Double cyleTime = c.CycleTime.getValue();
                    if(cyleTime != null) {
                        ((PduISignal)pdu).setCyclic(true);
                        ((PduISignal)pdu).setCycleTime(cyleTime);
                    } else {
                        Log.get().Error("Missing CycleTime for message '%s'. [%s]", pduName, c.CycleTime.getId());
                    }
                }
                
                // RepetitionCount and RepetitionTime default to 0, so an empty cell gives no
                // repetitions.
                if(txMethod == TxMethod.Direct || txMethod == TxMethod.Mixed) {
                    ((PduISignal)pdu).setEvent(true);
                    ((PduISignal)pdu).setRepetitions(c.RepetitionCount.getValue());
                    ((PduISignal)pdu).setRepetitionOffset(c.RepetitionTime.getValue());
                }
            }
            
            processSignal(c, (PduISignal)pdu, sender, receiver);
        }

        // Applied after the signal is created; for Diag rows this sizes the DoIP PDU, while its
        // inner DCM I-PDU keeps 4095.
        if(pduSize != null) {
            pdu.setSize(pduSize);
        } else {
        	pduSize= 0;
        }
        
        return pdu;
    }

    /**
     * Creates one signal for the row, under the PDU or under the named signal group. It returns
     * null, and sets nothing, when the target parent already holds a signal of that name.
     */
    Signal processSignal(Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage c, PduISignal pdu, Ecu sender, Ecu receiver) {
        String signalName = getSignalName(c.SignalName.getValue());
        Log.get().Debug("Prosessing signal %s", signalName);
        String signalGroupName = c.SignalGroupName.getValue();
        DataElementBase signalParent = pdu;
        
        // The group is created on first use and reused by later rows naming the same group in this
        // PDU.
        if(signalGroupName != null && !signalGroupName.isEmpty()) {
            signalParent = pdu.getChild(signalGroupName, SignalGroup.class);
            
            if(signalParent == null) {
                signalParent = new SignalGroup(signalGroupName);
                pdu.setChild(signalParent);
            }
        }
        
        // The check applies only within the chosen parent, so the same name under two different
        // groups passes.
        if(signalParent.getChild(signalName, Signal.class) != null) {
            Log.get().Error("-- Duplicate Signal name '%s' in Pdu '%s'. Line will be ignored:'%s'.", signalName, pdu.getName(), c.SignalName.getId());
            return null;
        }
        
        Signal signal = new Signal(signalName);
        signalParent.setChild(signal);

        // LdCom always uses TRIGGERED, regardless of the TransferProperty column.
        if(c.MessageType.getValue() == MessageType.ApplicationLdCom) {
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
        } else {
            signal.setTransferproperty(c.TransferProperty.getValue());
        }
        
        Integer signalPosition = c.SignalPosition.getValue();

        // A set position overrides the signal's default start position; otherwise that default is
        // kept.
        if (signalPosition != null) {
            signal.setStartPosition(signalPosition);
        } 
        
        // without a size, the signal spans the whole message
        Integer signalSize = c.SignalSize.getValue(c.MessageLength.getValue(0) * 8);
        // For example, an empty SignalSize with MessageLength 8 gives 64 bits. If both are empty
        // the size is 0, and the error is logged but the signal is still typed with size 0.
        if(signalSize==0) {
        	Log.get().Error("Signal size wrong for %s %s ",signalName, c.SignalSize.getId());
        }

        signal.setByteOrder(c.ByteOrder.getValue());
    	// The type and the bit size are set together in one call.
    	signal.setType(c.SignalType.getValue(), signalSize);

        signal.setInitValue(c.InitValue.getValue());
        // The timeout is bound to the receiver ECU, which may be null when the Receiver does not
        // map to a model ECU.
        signal.setTimeout(receiver, c.Timeout.getValue());
        signal.setSender(sender);
        signal.addReceiver(receiver);
        
        return signal;
    }
    
    void processMessage(NetworkLin network, Xls.MessageSheets.MessageSheet.XlsMessages.XlsMessage c) {
    }

	/**
	 * Reports a fixed version text to the Converter base.
	 */
	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}
}
