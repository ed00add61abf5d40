/*
 * Adds socket connection PDU identifiers to Ethernet channels, using spreadsheet descriptions of
 * frames and PDUs. For each configured file, processXls reads every sheet whose first cell is
 * "Frames" into shared message and PDU maps and records the sheet name as a channel name. apply
 * then patches each Ethernet physical channel in the model whose short name is among those names.
 * patchChannel selects PDU triggerings that have PDU ports but no socket configuration and matches
 * them to spreadsheet PDUs by name. It finds the server bundle by frame type, source IP and source
 * port, then finds or creates the client connection by destination IP and port. The lookup maps
 * are built per channel by initSocketConnectionBundleMap before any lookup.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.RuntimeAddressConfigurationEnum;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.PduCollectionTriggerEnum;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XlsUtil;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;
import com.welnovik.asr.preimport.ecuextract.patch.common.util.EthMessage;
import com.welnovik.asr.preimport.ecuextract.patch.common.util.EthPdu;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Marked deprecated and hidden; its input files come from the XlsPaths configuration list or from
 * the legacy XlsPath argument.
 */
@Deprecated
@PatchIsHidden
public class PatchVWEthernetXls extends PatchBase
{
    /**
     * Configured spreadsheet paths; apply handles them in list order, one file at a time.
     */
    XlsPaths XlsPaths;

    /**
     * Configuration list of spreadsheet paths; the value of each Path entry is the File passed to
     * processXls.
     */
    private class XlsPaths extends ConfigValueList<XlsPaths.Path>
    {
        @ConfigValuePathCheckExists
        private class Path extends ConfigValuePath
        {
        }
    }

    @Override
    public String processLegacyArg(ArgumentParser.Arg arg)
    {
        // Translates the legacy argument into a config path entry, e.g. XlsPath with value a.xls
        // becomes "/XlsPaths[Path=a.xls]"; any other argument is handled by the base class.
        if (arg.checkName("XlsPath"))
        {
            return String.format("/XlsPaths[Path=%s]", arg.value);
        }

        return super.processLegacyArg(arg);
    }

    /**
     * Spreadsheet frames keyed by frame name; getMessage creates each on first use, so all rows of
     * one frame update the same EthMessage. Entries are not cleared between files.
     */
    Map<String, EthMessage> m_Messages = new LinkedHashMap<String, EthMessage>();
    /**
     * Spreadsheet PDUs keyed by trimmed PDU name, looked up by patchChannel with the name derived
     * from the model PDU. A later row with the same PDU name replaces the earlier entry, and
     * entries are not cleared between files.
     */
    Map<String, EthPdu> m_Pdus = new LinkedHashMap<String, EthPdu>();
    Map<String, NetworkEndpoint> m_NetworkEndpoints;

    /**
     * Server bundles indexed by protocol ("TCP"/"UDP"), then server IPv6 address, then server
     * port. Built lazily by initSocketConnectionBundleMap and rebuilt when the channel changes.
     */
    Map<String, Map<String, Map<Long, SocketConnectionBundle>>> m_ConnectionBundles;
    /**
     * Client connections indexed by protocol, then server bundle, then client IPv6 address, then
     * client port. Every bundle indexed in m_ConnectionBundles gets an entry here, and
     * getClientConnection adds each connection it creates so later PDUs to the same destination
     * reuse it.
     */
    Map<
            String,
            Map<SocketConnectionBundle, Map<String, Map<Long, SocketConnection>>>> m_Connections;
    /**
     * Socket addresses of the channel's SoAd config, indexed by protocol, IPv6 address and port;
     * used to set the client port of newly created connections.
     */
    Map<String, Map<String, Map<Long, SocketAddress>>> m_SocketAddressMap;

    /**
     * Set to the name of the last sheet processed.
     */
    String m_ChannelName;

    /**
     * Names of all "Frames" sheets processed for the current file; each named channel is patched.
     */
    private Set<String> m_ChannelNames = new LinkedHashSet<String>();

    /**
     * Channel from which the socket connection maps were last built.
     */
    private EthernetPhysicalChannel m_BundleChannel;

    /**
     * Column indices found by checkColumnHeaders from the header texts in the second row of each
     * sheet. A header that is absent leaves its index at 0, or at the value it had for an earlier
     * sheet.
     */
    private int COL_FRAME;
    private int COL_FRAME_TYPE;
    private int COL_SOURCE_IP;
    private int COL_SOURCE_PORT;
    private int COL_DESTINATION_IP;
    private int COL_DESTINATION_PORT;
    private int COL_IP_TYPE;
    private int COL_BUFFER_SIZE;
    private int COL_PDU_NAME;
    private int COL_PDU_ID;
    private int COL_PDU_TRIGGER;

    public void apply(SystemModel model)
    {
        // Channel names are cleared for each file, so only channels named by this file's sheets
        // are patched; the message and PDU maps keep their entries from earlier files.
        for (PatchVWEthernetXls.XlsPaths.Path xslFile : XlsPaths.getAll())
        {
            try
            {
                m_ChannelNames.clear();
                processXls(xslFile.getValue());

                for (EthernetPhysicalChannel channel : model.getElementsByType(
                        EthernetPhysicalChannel.class,
                        false))
                {
                    if (m_ChannelNames.contains(channel.getShortName()))
                    {
                        patchChannel(channel);
                    }
                }
            }
            catch (IOException e)
            {
                // An IOException while reading a file is printed, and the loop continues with the
                // next file.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one SocketConnectionIpduIdentifier for each unconfigured PDU triggering of the channel
     * and attaches it to the client connection that matches the PDU's spreadsheet frame.
     */
    private void patchChannel(EthernetPhysicalChannel channel)
    {
        for (PduTriggering pduTriggering : channel.getPduTriggerings())
        {
            Pdu iPdu = pduTriggering.getIPdu();

            // Only triggerings with PDU ports are considered.
            if (pduTriggering.getIPduPorts().size() > 0)
            {
                // A triggering already referenced by a socket identifier, or whose PDU is
                // referenced by a dynamic part alternative, counts as configured and is left
                // alone.
                if ((EbUtil.findAllReferences(
                        pduTriggering,
                        SocketConnectionIpduIdentifier.class).size() == 0)
                    && (EbUtil.findAllReferences(
                            iPdu,
                            DynamicPartAlternative.class).size() == 0))
                {
                    Log.get().log(
                            Log.LogType.Info,
                            "missing Socket configuration for "
                                + EbUtil.getArPath(iPdu));
                    // Takes the short name up to "_XIX_" and drops a leading "CDD_". For example,
                    // "CDD_Foo_XIX_Bar" becomes "Foo". If the name has no "_XIX_", the whole name
                    // is used.
                    int markerIndex = iPdu.getShortName().indexOf("_XIX_");
                    String pduName = (markerIndex < 0 ? iPdu.getShortName() : iPdu.getShortName()
                            .substring(0, markerIndex))
                            .replaceAll("^CDD_", "");
                    // The derived name must equal the trimmed PDU column text of some spreadsheet
                    // row; otherwise an error is logged and the triggering stays unconfigured.
                    EthPdu pduInformation = m_Pdus.get(pduName);
                    if (pduInformation != null)
                    {
                        // The maps are built only when a patchable PDU is found, and rebuilt when
                        // a different channel reaches this point.
                        initSocketConnectionBundleMap(channel);
                        EthMessage messageInformation = pduInformation
                                .getMessage();

                        // Null means no bundle was indexed under the message's frame type as
                        // protocol, with its source IP and source port; this is logged as an error
                        // but does not raise the error count.
                        SocketConnectionBundle SocketConnectionBundle = getServerBundle(messageInformation);
                        if (SocketConnectionBundle != null)
                        {
                            SocketConnection clientConnection = getClientConnection(
                                    SocketConnectionBundle,
                                    messageInformation);
                            SocketConnectionIpduIdentifier pduSocket = Autosar40Factory.eINSTANCE
                                    .createSocketConnectionIpduIdentifier();

                            // Header ID and collection trigger are set only when the EthPdu holds
                            // them; processSheet sets them only for a non-empty PDU ID cell and
                            // for rows with a positive send buffer.
                            if (pduInformation.getHeaderId() != null)
                            {
                                pduSocket.setHeaderId(pduInformation
                                        .getHeaderId());
                            }
                            pduSocket.setPduTriggering(pduTriggering);
                            if (pduInformation.getTrigger() != null)
                            {
                                if (pduInformation.getTrigger())
                                {
                                    pduSocket.setPduCollectionTrigger(PduCollectionTriggerEnum.ALWAYS);
                                }
                                else
                                {
                                    pduSocket.setPduCollectionTrigger(PduCollectionTriggerEnum.NEVER);
                                }
                            }
                            Log.get().log(
                                    Log.LogType.Info,
                                    "Adding Pdu to socket "
                                        + EbUtil.getArPath(clientConnection));
                            // Each added identifier counts as one patch.
                            clientConnection.getPdus().add(pduSocket);
                            incPatchCount();
                        }
                        else
                        {
                            Log.get().log(
                                    Log.LogType.Error,
                                    "no matching SocketConnection bundle found");
                        }
                    }
                    else
                    {
                        Log.get().log(
                                Log.LogType.Error,
                                "no information in xls for "
                                    + EbUtil.getArPath(iPdu));
                    }
                }

            }

        }
    }

    /**
     * Finds the server bundle's client connection for the message's destination IP and port,
     * creating and indexing it when absent. When called from patchChannel, the first two lookups
     * find their entries: initSocketConnectionBundleMap registers each bundle in m_Connections
     * under the same protocol key it used in m_ConnectionBundles, where getServerBundle found it.
     */
    private SocketConnection getClientConnection(
            SocketConnectionBundle server,
            EthMessage messageInformation)
    {
        Map<String, Map<Long, SocketConnection>> serverConnections = m_Connections
                .get(messageInformation.getFrameType()).get(server);

        String ip = messageInformation.getDestinationIp();
        Long port = messageInformation.getDestinationPort();
        Map<Long, SocketConnection> ipConnections = serverConnections.get(ip);
        if (ipConnections == null)
        {
            ipConnections = new LinkedHashMap<Long, SocketConnection>();
            serverConnections.put(ip, ipConnections);
        }
        // A connection already indexed under this address and port is reused, whether it was
        // loaded from the model or created earlier for this channel, e.g. two PDUs of one frame to
        // fd00::2 port 30501 share one connection.
        SocketConnection connection = ipConnections.get(port);
        if (connection != null)
        {
            return connection;
        }
        connection = createSocketConnection(
                server,
                ip,
                port,
                messageInformation);
        ipConnections.put(port, connection);

        return connection;
    }

    /**
     * Creates a connection inside the server bundle, labelled "SC_" plus the frame name, with a
     * fixed client port taken from the channel's socket addresses. If no socket address matches,
     * getSocketAddress logs and counts an error and the client port is set to null.
     */
    private SocketConnection createSocketConnection(
            SocketConnectionBundle server,
            String ip,
            Long port,
            EthMessage messageInformation)
    {
        Log.get().log(
                Log.LogType.Info,
                "creating new socketconnection for "
                    + messageInformation.getName());

        SocketConnection connection = Autosar40Factory.eINSTANCE
                .createSocketConnection();
        server.getBundledConnections().add(connection);
        connection.setShortLabel("SC_" + messageInformation.getName());
        // The buffer size is present only when some row of this frame had a positive send buffer.
        if (messageInformation.getBufferSize() != null)
        {
            connection.setPduCollectionMaxBufferSize(messageInformation
                    .getBufferSize());
        }
        // Client address and port are fixed from the spreadsheet values rather than taken from the
        // connection request, and runtime address and port configuration are turned off.
        connection.setClientIpAddrFromConnectionRequest(false);
        connection.setClientPortFromConnectionRequest(false);

        connection.setClientPort(getSocketAddress(
                messageInformation.getFrameType(),
                ip,
                port));

        connection.setRuntimeIpAddressConfiguration(RuntimeAddressConfigurationEnum.NONE);
        connection.setRuntimePortConfiguration(RuntimeAddressConfigurationEnum.NONE);
        return connection;
    }

    /**
     * Looks up protocol, then IP, then port. A miss at any level logs the same message, raises the
     * error count by one and returns null.
     */
    private SocketAddress getSocketAddress(
            String protocol,
            String ip,
            Long port)
    {
        Map<String, Map<Long, SocketAddress>> forProtocol = m_SocketAddressMap
                .get(protocol);
        if (forProtocol == null)
        {
            Log.get().Error(
                    "Could not find required socket for " + protocol + " "
                        + ip + " " + port);
            incErrorCount();
            return null;
        }
        Map<Long, SocketAddress> forIp = forProtocol.get(ip);
        if (forIp == null)
        {
            Log.get().Error(
                    "Could not find required socket for " + protocol + " "
                        + ip + " " + port);
            incErrorCount();
            return null;
        }
        if (forIp.get(port) == null)
        {
            Log.get().Error(
                    "Could not find required socket for " + protocol + " "
                        + ip + " " + port);
            incErrorCount();
            return null;
        }
        return forIp.get(port);
    }

    /**
     * The spreadsheet frame type is used as the protocol key, so it matches only when it equals
     * "TCP" or "UDP" exactly as getPort writes them. The source IP and source port identify the
     * server socket, and null is returned at the first missing level.
     */
    private SocketConnectionBundle getServerBundle(
            EthMessage messageInformation)
    {
        Map<String, Map<Long, SocketConnectionBundle>> protocolConnectionBundles = m_ConnectionBundles
                .get(messageInformation.getFrameType());
        if (protocolConnectionBundles == null)
        {
            return null;
        }
        Map<Long, SocketConnectionBundle> portMap = protocolConnectionBundles
                .get(messageInformation.getSourceIp());
        if (portMap == null)
        {
            return null;
        }
        return portMap.get(messageInformation.getSourcePort());

    }

    /**
     * Port number and protocol name ("TCP" or "UDP") read from a transport protocol configuration.
     */
    private class PortInfo
    {
        Long portnumber;
        String protocol;
    }

    /**
     * Returns null for a null configuration and for any type other than TcpTp or UdpTp; the second
     * case is also logged as an error.
     */
    private PortInfo getPort(TransportProtocolConfiguration config)
    {
        if (config == null)
        {
            return null;
        }
        if (config instanceof TcpTp)
        {
            PortInfo portInfo = new PortInfo();
            portInfo.portnumber = ((TcpTp)config).getTcpTpPort()
                    .getPortNumber();
            portInfo.protocol = "TCP";
            return portInfo;
        }

        if (config instanceof UdpTp)
        {
            PortInfo portInfo = new PortInfo();
            portInfo.portnumber = ((UdpTp)config).getUdpTpPort()
                    .getPortNumber();
            portInfo.protocol = "UDP";
            return portInfo;
        }

        Log.get().log(
                Log.LogType.Error,
                "Tp type not implemented:" + config.getClass().getSimpleName());

        return null;
    }

    /**
     * Rebuilds the three lookup maps only when none exist yet or the channel differs, by identity,
     * from the one they were built from. Repeated calls for the same channel therefore keep the
     * connections created since the last build.
     */
    private void initSocketConnectionBundleMap(EthernetPhysicalChannel channel)
    {
        if (m_ConnectionBundles == null || m_BundleChannel != channel)
        {
            m_BundleChannel = channel;
            m_ConnectionBundles = new LinkedHashMap<
                    String,
                    Map<String, Map<Long, SocketConnectionBundle>>>();

            m_Connections = new LinkedHashMap<
                    String,
                    Map<SocketConnectionBundle, Map<String, Map<Long, SocketConnection>>>>();
            m_SocketAddressMap = new LinkedHashMap<
                    String,
                    Map<String, Map<Long, SocketAddress>>>();
            for (SocketConnectionBundle bundle : channel.getSoAdConfig()
                    .getConnectionBundles())
            {
                SocketAddress serverSocket = bundle.getServerPort();
                // The server IP is taken from the first address of the server's network endpoint,
                // which must be an IPv6 configuration.
                Ipv6Configuration ipConfig = (Ipv6Configuration)serverSocket
                        .getApplicationEndpoint().getNetworkEndpoint()
                        .getNetworkEndpointAddress().get(0);
                String serverIp = ipConfig.getIpv6Address();

                PortInfo serverPort = getPort(serverSocket
                        .getApplicationEndpoint().getTpConfiguration());
                // Bundles whose server port is neither TCP nor UDP are left out of both the bundle
                // map and the connection map, so no PDU can be matched to them.
                if (serverPort == null)
                {
                    Log.get().log(
                            Log.LogType.Error,
                            "Failed to get Port for SocketConnectionBundle:"
                                + EbUtil.getArPath(bundle));
                    continue;
                }
                Map<String, Map<Long, SocketConnectionBundle>> protocolBundles = m_ConnectionBundles
                        .get(serverPort.protocol);
                if (protocolBundles == null)
                {
                    protocolBundles = new LinkedHashMap<
                            String,
                            Map<Long, SocketConnectionBundle>>();
                    m_ConnectionBundles.put(serverPort.protocol, protocolBundles);
                }
                Map<Long, SocketConnectionBundle> portMap = protocolBundles
                        .get(serverIp);
                if (portMap == null)
                {
                    portMap = new LinkedHashMap<Long, SocketConnectionBundle>();
                    protocolBundles.put(serverIp, portMap);
                }
                // Two bundles with the same protocol, IP and port share one key, and the later one
                // replaces the earlier.
                portMap.put(serverPort.portnumber, bundle);

                Map<String, Map<Long, SocketConnection>> clientBundleMap = new LinkedHashMap<
                        String,
                        Map<Long, SocketConnection>>();

                Map<
                        SocketConnectionBundle,
                        Map<String, Map<Long, SocketConnection>>> protocolConnections = m_Connections
                        .get(serverPort.protocol);
                if (protocolConnections == null)
                {
                    protocolConnections = new LinkedHashMap<
                            SocketConnectionBundle,
                            Map<String, Map<Long, SocketConnection>>>();
                    m_Connections.put(serverPort.protocol, protocolConnections);
                }
                // Registered even when the bundle has no connections yet, so getClientConnection
                // finds a map to add new connections to for any bundle that getServerBundle
                // returns.
                protocolConnections.put(bundle, clientBundleMap);

                for (SocketConnection connection : bundle
                        .getBundledConnections())
                {
                    SocketAddress clientSocket = connection.getClientPort();

                    ApplicationEndpoint clienApplEndpoint = clientSocket
                            .getApplicationEndpoint();
                    NetworkEndpoint clientNetworkEndpoint = clienApplEndpoint
                            .getNetworkEndpoint();
                    // Connections whose client network endpoint is an unresolved proxy are not
                    // indexed, so a matching request creates a new connection instead of reusing
                    // them.
                    if (clientNetworkEndpoint.eIsProxy() == false)
                    {
                        Ipv6Configuration clientIpConfig = (Ipv6Configuration)clientNetworkEndpoint
                                .getNetworkEndpointAddress().get(0);
                        String clientIp = clientIpConfig.getIpv6Address();

                        PortInfo clientPort = getPort(clientSocket
                                .getApplicationEndpoint().getTpConfiguration());
                        Map<Long, SocketConnection> clientPortMap = clientBundleMap
                                .get(clientIp);
                        if (clientPortMap == null)
                        {
                            clientPortMap = new LinkedHashMap<Long, SocketConnection>();
                            clientBundleMap.put(clientIp, clientPortMap);
                        }
                        clientPortMap.put(clientPort.portnumber, connection);
                    }
                }

            }
            // All socket addresses of the channel are indexed the same way, keyed by their own
            // endpoint's protocol, first IPv6 address and port; unresolved endpoints and ports
            // other than TCP or UDP are skipped.
            for (SocketAddress socketAddress : channel.getSoAdConfig()
                    .getSocketAddress())
            {
                ApplicationEndpoint applEndpoint = socketAddress
                        .getApplicationEndpoint();
                NetworkEndpoint networkEndpoint = applEndpoint
                        .getNetworkEndpoint();
                if (networkEndpoint.eIsProxy() == false)
                {
                    Ipv6Configuration ipConfig = (Ipv6Configuration)networkEndpoint
                            .getNetworkEndpointAddress().get(0);
                    String ip = ipConfig.getIpv6Address();

                    PortInfo port = getPort(socketAddress
                            .getApplicationEndpoint().getTpConfiguration());
                    if (port == null)
                    {
                        Log.get().log(
                                Log.LogType.Error,
                                "Failed to get Port for socketAddress:"
                                    + EbUtil.getArPath(socketAddress));
                        continue;
                    }
                    Map<String, Map<Long, SocketAddress>> protocolSockets = m_SocketAddressMap
                            .get(port.protocol);
                    if (protocolSockets == null)
                    {
                        protocolSockets = new LinkedHashMap<
                                String,
                                Map<Long, SocketAddress>>();
                        m_SocketAddressMap.put(port.protocol, protocolSockets);
                    }
                    Map<Long, SocketAddress> portMap = protocolSockets.get(ip);
                    if (portMap == null)
                    {
                        portMap = new LinkedHashMap<Long, SocketAddress>();
                        protocolSockets.put(ip, portMap);
                    }
                    portMap.put(port.portnumber, socketAddress);

                }
            }
        }
    }

    protected EthMessage getMessage(String name)
    {
        EthMessage message = m_Messages.get(name);

        if (message == null)
        {
            message = new EthMessage(name);
            m_Messages.put(name, message);
        }

        return message;
    }

    /**
     * Only sheets whose first row starts with the cell text "Frames" are processed, and all other
     * sheets are ignored. The workbook is closed once every sheet has been read.
     */
    protected void processXls(File xlsPath) throws IOException
    {
        Workbook workbook = XlsUtil.loadWorkbook(xlsPath.getAbsolutePath());

        for (int i = 0; i < workbook.getNumberOfSheets(); i++)
        {

            Sheet sheet = workbook.getSheetAt(i);

            Row firstRow = sheet.getRow(0);

            if (XlsUtil.getCellString(firstRow, 0).equals("Frames"))
            {
                processSheet(sheet);
            }
        }

        workbook.close();
    }

    /**
     * Scans the second row for known header texts and records the column index of each match.
     * Matching is exact, so extra spaces or a different case leave an index unchanged. Every
     * header cell is read as a string.
     */
    protected void checkColumnHeaders(Sheet sheet)
    {
        Row headerRow = sheet.getRow(1);

        for (int i = 0; i < headerRow.getLastCellNum(); i++)
        {
            Cell cell = headerRow.getCell(i);
            String value = cell.getStringCellValue();

            if (value.equals("Frame"))
            {
                COL_FRAME = i;
            }
            else if (value.equals("Frame-Typ"))
            {
                COL_FRAME_TYPE = i;
            }
            else if (value.equals("Quell IP-Adresse"))
            {
                COL_SOURCE_IP = i;
            }
            else if (value.equals("Quell Service-Port"))
            {
                COL_SOURCE_PORT = i;
            }
            else if (value.equals("Ziel IP-Adresse"))
            {
                COL_DESTINATION_IP = i;
            }
            else if (value.equals("Ziel Service-Port"))
            {
                COL_DESTINATION_PORT = i;
            }
            else if (value.equals("IP-Adressen-Typ"))
            {
                COL_IP_TYPE = i;
            }
            else if (value.equals("MaxSendBuffer [Bytes]"))
            {
                COL_BUFFER_SIZE = i;
            }
            else if (value.equals("PDU"))
            {
                COL_PDU_NAME = i;
            }
            else if (value.equals("PDU-ID [hex]"))
            {
                COL_PDU_ID = i;
            }
            else if (value.equals("Trigger"))
            {
                COL_PDU_TRIGGER = i;
            }

        }
    }

    /**
     * Reads one row per PDU: each row updates its frame's EthMessage and the named EthPdu, and the
     * trimmed sheet name becomes a channel to patch.
     */
    protected void processSheet(Sheet sheet)
    {
        Log.get().log(
                Log.LogType.Info,
                "Processing sheet " + sheet.getSheetName());

        checkColumnHeaders(sheet);

        String channelShort = sheet.getSheetName().trim();

        m_ChannelName = channelShort;
        m_ChannelNames.add(channelShort);

        // skip the title and header rows
        Iterator<Row> iterator = sheet.iterator();
        // The iterator yields only rows that exist in the sheet, so these four calls skip the
        // first four present rows, which include the header row read by checkColumnHeaders.
        iterator.next();
        iterator.next();
        iterator.next();
        iterator.next();

        while (iterator.hasNext())
        {
            Row row = iterator.next();

            String messageShort = row.getCell(COL_FRAME).getStringCellValue();

            EthMessage message = getMessage(messageShort);
            Log.get().log(
                    Log.LogType.Debug,
                    "Processing message:" + message.getName());

            // The source IP is trimmed before getServerBundle uses it as a lookup key against the
            // server IPv6 address.
            message.setSourceIp(
                    row.getCell(COL_SOURCE_IP).getStringCellValue().trim());
            message.setDestinationIp(
                    row.getCell(COL_DESTINATION_IP).getStringCellValue());
            // Port cells are numeric and the cast truncates, e.g. 30490.0 becomes 30490.
            message.setSourcePort(
                    (long)row.getCell(COL_SOURCE_PORT).getNumericCellValue());
            message.setDestinationPort(
                    (long)row.getCell(COL_DESTINATION_PORT)
                            .getNumericCellValue());
            // The frame type must read "TCP" or "UDP" for a bundle to be matched later.
            message.setFrameType(
                    row.getCell(COL_FRAME_TYPE).getStringCellValue());

            String pduName = row.getCell(COL_PDU_NAME).getStringCellValue()
                    .trim();

            EthPdu pdu = message.getPdu(pduName);

            // The PDU ID is hex with an optional "0x": "0x1A" becomes "1A" and parses to 26. An
            // empty cell leaves the header ID unset.
            String headerIdString = row.getCell(COL_PDU_ID).getStringCellValue();
            if (headerIdString.isEmpty() == false)
            {
                pdu.setHeaderId(
                        Long.parseLong(
                                row.getCell(COL_PDU_ID).getStringCellValue()
                                        .replaceAll("0x", ""),
                                16));
            }

            long sendBuffer = (long)row.getCell(COL_BUFFER_SIZE)
                    .getNumericCellValue();

            // The trigger and buffer size are used only for rows with a positive MaxSendBuffer,
            // and the trigger is true only for the exact text "1". The buffer size is stored on
            // the frame, so the last such row of a frame sets it.
            if (sendBuffer > 0)
            {
                pdu.setTrigger(
                        row.getCell(COL_PDU_TRIGGER).getStringCellValue()
                                .equals("1"));
                message.setBufferSize(sendBuffer);
            }

            m_Pdus.put(pduName, pdu);
        }
    }
}
