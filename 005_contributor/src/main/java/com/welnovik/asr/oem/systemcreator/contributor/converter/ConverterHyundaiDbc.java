/*
 * Converts a DBC file read by DbcReader into a CAN network of the system model and can also fill a
 * C source template with AUTOSAR E2E protection code. process reads the file and the command-line
 * options and creates the network. It then sends each message, according to its attributes, to the
 * diagnostic, NM, XCP or application handler, which builds the messages, PDUs and signals with
 * their sender and receiver ECUs. The application handler also appends E2E variables, init calls
 * and callouts to three string fields, which process substitutes into the template once every
 * message is handled.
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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Converter for one DBC channel; each call to process rebuilds the per-run maps and E2E strings
 * before reading the file.
 */
@DocIsHidden
@Deprecated
public class ConverterHyundaiDbc extends Converter
{
    /**
     * Counts how many messages use each GenMsgSendType value; a missing attribute is counted under
     * the null key, which LinkedHashMap accepts.
     */
    private Map<String, Integer> m_MessageModes;
    /**
     * Counts how many signals use each GenSigSendType value, with null counted the same way as for
     * messages.
     */
    private Map<String, Integer> m_SignalModes;
    /**
     * Maps each signal name already used in this run to the highest suffix given to it, so that
     * repeated names across all messages get distinct names.
     */
    Map<String, Integer>         signalNames;
    /**
     * Reader for the current DBC file; processDbcNmMessage reads global attributes from it after
     * process has filled it.
     */
    DbcReader                    m_Dbc;
    /**
     * CAN ids from -SkipCanId whose messages are left out entirely; process adds to this set but
     * does not clear it.
     */
    Set<Integer>                 m_SkipCanIds     = new HashSet<Integer>();
    /**
     * When set, start values are converted from raw to physical as raw * factor + offset before
     * rounding.
     */
    boolean                      m_ScaleInitValues= false;
    /**
     * When set, every signal gets 0.0 as init value, and GenSigStartValue and scaling are ignored.
     */
    boolean                      m_IgnoreInitValues= false;
    
    /**
     * C statements that call the E2E init function, one per protected message, substituted for
     * <<InitCalls>>.
     */
    String                       m_InitCalls      = "";
    /**
     * C declarations of E2E state and config variables, substituted for <<GlobalVariables>>.
     */
    String                       m_GlobalVariables= "";
    /**
     * C definitions of the Com I-PDU callouts, substituted for <<CallOutFunctions>>.
     */
    String                       m_CallOutFunctions= "";

    @Override
    public String getFileArgument()
    {
        return "HyundaiDbc"; //$NON-NLS-1$
    }
    

    /**
     * Accepts any configuration; no check is done before process.
     */
    @Override
    public boolean validate()
    {
        return true;
    }


    @Override
    public void process()
            throws IOException
    {
        // Resetting the accumulators lets a second run on the same instance start empty instead of
        // appending to the strings of the previous run.
        m_MessageModes   = new LinkedHashMap<String, Integer>();
        m_SignalModes    = new LinkedHashMap<String, Integer>();
        signalNames      = new LinkedHashMap<String, Integer>();
        m_InitCalls      = "";
        m_GlobalVariables= "";
        m_CallOutFunctions = "";
        
        m_Dbc = new DbcReader();

        // The ECU mapping must be set before read so that the reader can use it while parsing.
        m_Dbc.setEcuMapping(SystemModel().getEcuMapping());

        m_Dbc.read(m_Path);

        String skipCanIds = getArgument("-SkipCanId");
        if (skipCanIds != null)
        {
            // Ids are split on any run of commas, semicolons, colons or spaces, so "256, 512"
            // yields 256 and 512.
            for (String id : skipCanIds.split("[,;: ]+"))
            {
                // Integer.valueOf throws on a non-numeric token. Adjacent separators such as ", "
                // count as one.
                m_SkipCanIds.add(Integer.valueOf(id));
            }
        }

        String path = getArgument("-WriteDbc2Xml");
        if (path != null)
        {
            Log.get().Info("Writing information from DBC : " + new File(m_Path).getName() + " to XML : " + path);
            m_Dbc.writeXml(path);
        }

        // Only the presence of these flags matters, not their values.
        m_IgnoreInitValues = Main.instance.Arguments.get("-IgnoreInitValues", m_ArgIdx) != null;

        m_ScaleInitValues = Main.instance.Arguments.get("-ScaleInitValues", m_ArgIdx) != null;

        // Channel name precedence: the converter's own setting, then the DBC global DBName, then
        // the file name.
        if (m_ChannelName == null)
        {
            m_ChannelName = m_Dbc.getGlobalAttribute("DBName");
        }
        if (m_ChannelName == null)
        {
            // Non-word characters become underscores, so "Body Can.dbc" gives "Body_Can".
            m_ChannelName = new File(m_Path).getName().replace(".dbc", "").replaceAll("\\W","_");
        }

        Log.get().log(Log.LogType.Info, "Using channel name '" + m_ChannelName + "'"); // $NON-NLS-1$ //$NON-NLS-2$

        if (!m_UseCom)
            Log.get().log(Log.LogType.Info, "Ignoring Communication Messages");

        if (!m_UseTp)
            Log.get().log(Log.LogType.Info, "Ignoring Tp Messages");

        if (!m_UseNm)
            Log.get().log(Log.LogType.Info, "Ignoring Nm Messages");

        NetworkCan network = SystemModel().createNetwork(m_ChannelName,
                                                                      NetworkCan.class);

        // The Baudrate attribute is divided by 1000, so the default "500000" gives 500; a
        // non-numeric value throws NumberFormatException.
        network.setBaudrate(Integer.parseInt(m_Dbc.getGlobalAttribute("Baudrate", "500000")) / 1000);

        
        // Only the first matching test below decides the handler: TpMessage, DiagRequest,
        // DiagResponse, DiagState, NmMessage, then XCP, and anything else is application data.
        for (DbcMessage dbcMessage : m_Dbc.getMessages().values())
        {

            // The id filter is checked before any attribute, so a skipped message creates nothing
            // in the network.
            if (m_SkipCanIds.contains(dbcMessage.getCanId()))
            {
                Log.get().Info(String.format("Skipping can message: %s (%s) because of filter", dbcMessage.getName(), dbcMessage.getCanId()));
                continue;
            }

            if (dbcMessage.getAttribute("TpMessage", "No").equals("Yes"))
            {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rs);
                continue;
            }

            if (dbcMessage.getAttribute("DiagRequest", "No").equals("Yes"))
            {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rq);
                continue;
            }

            if (dbcMessage.getAttribute("DiagResponse", "No").equals("Yes"))
            {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.rs);
                continue;
            }

            if (dbcMessage.getAttribute("DiagState", "No").equals("Yes"))
            {
                processDbcDiagMessage(network, dbcMessage, PduDcmIPdu.Type.func);
                continue;
            }

            if (dbcMessage.getAttribute("NmMessage", "No").equals("Yes"))
            {
                processDbcNmMessage(network, dbcMessage);
                continue;
            }

            // The MsgType value is compared including its surrounding double quotes, and the name
            // test is case-sensitive.
            if (dbcMessage.getAttribute("MsgType", "").equals("\"EID\"") && dbcMessage.getName().contains("XCP"))
            {
                processDbcXcpMessage(network, dbcMessage);
                continue;
            }

            processDbcAppl(network, dbcMessage);
        }


        // cleanUnused runs after all messages are added and before the TP and NM passes, which
        // then work only on what it leaves.
        network.cleanUnused();


        // Both passes need the complete network: TP channels come from the PduN elements and NM
        // settings from the connected ECUs.
        calculateTpChannels(m_Dbc, network);
        calculateNm(m_Dbc, network);

         // Open Template File and process it
        String templateFilePath = getArgument("-TemplateFile");
        String outputFilePath = getArgument("-OutputFile");
			
		// The E2E strings are complete only at this point because every application message has
		// already been processed.
		if (templateFilePath != null) 
		{
			// Read all lines from the file
			List<String> lines = Files.readAllLines(Paths.get(templateFilePath));

			// Prepare the output file
			File outFile = new File(outputFilePath);
			// OutputStreamWriter without a charset writes in the platform default encoding, and
			// newLine writes the platform line separator, while the inserted fragments contain
			// \r\n.
			FileOutputStream fileOutputStream = new FileOutputStream(outFile);
			BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
			
			// Process each line
			for (String line : lines) 
			{
	            // Each placeholder may appear anywhere and any number of times on a line; each one
	            // is replaced independently.
	            String newLine = line;

				// Write Channel name
				newLine = newLine.replace("<<ChannelName>>", m_ChannelName);
				Log.get().Debug("Adding suffix Channel Name to Init call :" + outFile.getName());

	            // Parse lines and write Internal data block
	            newLine = newLine.replace("<<GlobalVariables>>", m_GlobalVariables);
	            Log.get().Debug("Writing Internal data block to :" + outFile.getName());

	            // Parse lines and write Init function
	            newLine = newLine.replace("<<InitCalls>>", m_InitCalls);
	            Log.get().Debug("Writing Init functions to :" + outFile.getName());

	            // Parse lines and write user Callout Functions
	            newLine = newLine.replace("<<CallOutFunctions>>", m_CallOutFunctions);
	            Log.get().Debug("Writing User callout functions to :" + outFile.getName());

	            bufferedWriter.write(newLine);
	            bufferedWriter.newLine();
			}
			
			// Close files and finish
            bufferedWriter.close();
		}



    }



    /**
     * Builds the CAN message and a single XCP PDU of DLC size, taking the sender from the DBC
     * message and the receivers from every signal.
     */
    private void processDbcXcpMessage(NetworkCan network,
                                      DbcMessage dbcMessage)
    {
        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);

        message.setId(dbcMessage.getCanId());

        message.setDlc(dbcMessage.getDlc());

        PduXcp xcpPdu = new PduXcp(dbcMessage.getName());
        xcpPdu.setSize(dbcMessage.getDlc());
        xcpPdu.setParent(message);

        DbcEcu dbcSender = dbcMessage.getSender();
        if (dbcSender != null)
        {
          // A missing sender leaves the PDU without one rather than failing.
          xcpPdu.setSender(SystemModel().getEcu(dbcSender.getName()));;
        }

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
          // Receivers are gathered from all signals, so an ECU listed on several signals is passed
          // to addReceiver once per signal.
          for (DbcEcu ecu : dbcSignal.getReceivers())
          {
            Ecu rxEcu = SystemModel().getEcu(ecu.getName());
            xcpPdu.addReceiver(rxEcu);
          }
        }

        processFrameType(message, dbcMessage);

    }


    /**
     * Sets NM data on each connected ECU and on the network's NM cluster; ECU attributes default
     * to -1 when missing.
     */
    void calculateNm(DbcReader dbc,
                     NetworkCan network)
    {
        if (!m_UseNm)
            return;

        for (Ecu ecu : network.getConnectedEcus())
        {
            // Each connected ECU must exist in the DBC, because getEcu's result is dereferenced
            // directly.
            Integer nodeID = Integer.parseInt(dbc.getEcu(ecu.getName()).getAttribute("NmStationAddress", "-1"));

            ecu.setNodeId(nodeID);

            // Cycle offset and reduced time are divided by 1000, so "-1" becomes -0.001.
            ecu.setNmCycleOffset(parseMsString(dbc.getEcu(ecu.getName()).getAttribute("NmAsrCanMsgCycleOffset", "-1")));

            ecu.setNmReducedTime(parseMsString(dbc.getEcu(ecu.getName()).getAttribute("NmAsrCanMsgReducedTime", "-1")));
        }

        // For each cluster value the DBC global attribute wins, then the command-line argument,
        // then the literal default.
        Long nmLowerId = Long.parseLong(dbc.getGlobalAttribute("NmBaseAddress", Main.instance.Arguments.get("-NmIdBase", "0")));

        // Upper id is base plus count, for example base 1280 and count 64 give the range 1280 to
        // 1344.
        Long nmUpperId = nmLowerId
                + Long.parseLong(dbc.getGlobalAttribute("NmMessageCount", Main.instance.Arguments.get("-NmIdCount", "0")));


        network.getNmCluster().setMessageCycleTime(parseMsString(dbc.getGlobalAttribute("NmAsrCanMsgCycleTime",
                                                                                        Main.instance.Arguments.get("-NmMsgCycleTime", "-1"))));

        network.getNmCluster().setWaitBusSleepTime(parseMsString(dbc.getGlobalAttribute("NmAsrWaitBusSleepTime",
                                                                                        Main.instance.Arguments.get("-NmWaitBusSleepTime", "-1"))));

        network.getNmCluster().setNetworkTimeout(parseMsString(dbc.getGlobalAttribute("NmAsrTimeoutTime",
                                                                                      Main.instance.Arguments.get("-NmTimeoutTime", "-1"))));

        network.getNmCluster().setNmRepeatMessageTime(parseMsString(dbc.getGlobalAttribute("NmAsrRepeatMessageTime",
                                                                                           Main.instance.Arguments.get("-NmRepeatMessageTime", "-1"))));

        // This timeout has no DBC attribute and comes only from the argument or the default "-1".
        network.getNmCluster().setMessageTimeoutTime(parseMsString(Main.instance.Arguments.get("-NmMsgTimeoutTime", "-1")));

        // The remaining cluster settings are fixed: no partial networking, six user data bytes,
        // control bit vector at byte 0 and node id at byte 1.
        network.getNmCluster().setPncParticipation(false);

        network.getNmCluster().setUserDataLength(6);

        network.getNmCluster().setCbvPosition(0);

        network.getNmCluster().setNidPosition(1);

        network.getNmCluster().setCanIdRange(nmLowerId, nmUpperId);
    }

    /**
     * Groups each transport-protocol PDU into a TP channel named either by the configured
     * TpMessage entry for its CAN id or by the PDU name with _REQ or _RES removed.
     */
    void calculateTpChannels(DbcReader dbc,
                             NetworkCan network)
    {
        if (!m_UseTp)
            return;

        for (PduN nPdu : network.getDataElements(PduN.class))
        {
            MessageCan message = nPdu.getParent(MessageCan.class);

            Main.RootConfiguration.TpMessages.TpMessage args = SystemModel().getTpMessageMap().get(message.getId());
            // For example "DIAG_REQ" and "DIAG_RES" both become "DIAG" and so share one channel.
            String channelName = nPdu.getName().replaceAll("_REQ|_RES", "");

            // processDbcDiagMessage gives every PduN exactly one PduDcmIPdu child; without a
            // child, next() throws NoSuchElementException.
            PduDcmIPdu sdu = nPdu.getChilds(PduDcmIPdu.class).values().iterator().next();

            if (args != null)
            {
                channelName = args.ConnectionName.getValue();
                // A configured TP entry also overrides the request, response or functional type
                // set from the DBC attributes.
                sdu.setType(args.Type.getValue());
            }

            // If neither a configured name nor a _REQ or _RES suffix changed the name, no channel
            // is created and only a warning is logged.
            if (!nPdu.getName().equals(channelName))
            {
                TpChannelCan tpChannel = network.getTpChannel(channelName);
                tpChannel.addPdu(nPdu);
            } else
                Log.get().Warning("Tp not implemented for " + nPdu.getName());

        }
    }


    /**
     * Divides an integer string by 1000.0, for example "250" gives 0.25; a non-integer string
     * throws NumberFormatException.
     */
    private double parseMsString(String string)
    {
        return Integer.parseInt(string) / 1000.0;
    }


    /**
     * Copies the DBC timing attributes to the PDU, then sets the cyclic or event flag from the
     * message send type and adds the event flag from the signal send types.
     */
    void processPduTiming(PduISignal result,
                          DbcMessage dbcMessage)
    {


        result.setCycleTime(parseMsString(dbcMessage.getAttribute("GenMsgCycleTime", "0")));

        result.setCycleTimeFast(parseMsString(dbcMessage.getAttribute("GenMsgCycleTimeFast", "0")));

        // The DBC repetition count is reduced by one unless it is zero, so 3 becomes 2 and 0 stays
        // 0.
        int repetitions = Integer.parseInt(dbcMessage.getAttribute("GenMsgNrOfRepetition", "0"));

        if (repetitions != 0)
            repetitions -= 1;

        result.setRepetitions(repetitions);

        result.setRepetitionOffset(parseMsString(dbcMessage.getAttribute("GenMsgStartDelayTime", "0")));

        result.setMinimumDelayTime(parseMsString(dbcMessage.getAttribute("GenMsgDelayTime", "0")));


        String messageMode = dbcMessage.getAttribute("GenMsgSendType");
        // Signal send types are collected as a set, with "undefined" standing for a missing
        // attribute.
        Set<String> signalModes = new LinkedHashSet<>();
        for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
            String type = dbcSignal.getAttribute("GenSigSendType", "undefined");
            signalModes.add(type);
        }

        m_MessageModes.put(messageMode, m_MessageModes.getOrDefault(messageMode, 0) + 1);

        // Message send type decides cyclic or event; the NoMsgSendType spellings set neither flag.
        if (messageMode == null)
        {
            Log.get().Warning("message does not have send type attribute. using 'Event' as default: " + dbcMessage.getName());
            result.setEvent(true);
        } else if (messageMode.equals("noMsgSendType") || messageMode.equals("NoMsgSendType")
                || messageMode.equals("NoSendType"))
        {
            // Neither the message nor any of its signals triggers a transmission
            if (signalModes.size() == 1 && signalModes.contains("NoSigSendType"))
                Log.get().Warning("Message is NoMsgSendType and all Signal are NoSigSendType. Message will never be send: " + dbcMessage.getName());

        } else if (messageMode.equalsIgnoreCase("cyclic") || messageMode.equals("Cycle"))
        {
            result.setCyclic(true);
        } else if (messageMode.equals("OnChange") || messageMode.equals("OnChangeWithRepetition"))
        {
            result.setEvent(true);
        } else if (messageMode.equals("OnWrite") || messageMode.equals("OnWriteWithRepetition") || messageMode.equalsIgnoreCase("event"))
        {
            result.setEvent(true);
        } else
        {
            Log.get().Error("Message send type not implemented: " + messageMode);
        }

        // Any OnWrite or OnChange signal also makes the PDU event-driven, even when the message
        // send type is cyclic.
        if (signalModes.contains("OnWriteWithRepetition") || signalModes.contains("OnWrite")
                || signalModes.contains("OnChangeWithRepetition") || signalModes.contains("OnChange"))
        {
            result.setEvent(true);
        } else if (signalModes.contains("IfActiveWithRepetition") || signalModes.contains("IfActive"))
        {
            // TODO how should we handle 'IfActive' (or 'IfActiveWithRepetition')
            // message as cyclic and/or event?

        } else
        {
            Log.get().log(Log.LogType.Debug, "Message is NoMsgSendType. But signals have not implemented property: "+ dbcMessage.getName());
        }

    }


    /**
     * Sets the id type and CAN FD flag from VFrameFormat; a missing attribute means standard
     * non-FD, and an unknown value leaves both settings untouched.
     */
    void processFrameType(MessageCan result,
                          DbcMessage dbcMessage)
    {
        String messageType = dbcMessage.getAttribute("VFrameFormat");

        if (messageType == null || messageType.equals("StandardCAN") || messageType.equals("StandaDIAN"))
        {
            result.setIdType(CanAddressingModeType.STANDARD);
            result.setCanFD(false);
        } else if (messageType.equals("ExtendedCAN"))
        {
            result.setIdType(CanAddressingModeType.EXTENDED);
            result.setCanFD(false);
        } else if (messageType.equals("StandardCAN_FD") || messageType.equals("StandaDIAN_FD"))
        {
            result.setIdType(CanAddressingModeType.STANDARD);
            result.setCanFD(true);
        } else if (messageType.equals("ExtendedCAN_FD"))
        {
            result.setIdType(CanAddressingModeType.EXTENDED);
            result.setCanFD(true);
        }
        // The reader's extended flag is applied last, so it forces EXTENDED even when VFrameFormat
        // says standard.
        if (dbcMessage.isExtended())
            result.setIdType(CanAddressingModeType.EXTENDED);
    }

    /**
     * Builds an application message with one signal PDU, records E2E code for it when a CRC signal
     * is found, then adds its signals and timing.
     */
    void processDbcAppl(NetworkCan network,
                        DbcMessage dbcMessage)
    {
        if (!m_UseCom)
            return;

        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);

        message.setId(dbcMessage.getCanId());

        message.setDlc(dbcMessage.getDlc());

        PduISignal pdu = new PduISignal(dbcMessage.getName());
        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        // Get E2E information from the message
        String e2eProfileForMessage = getE2EProfile(dbcMessage);
        
        // The sender ECU decides between receive and transmit callouts
        Ecu senderEcu = getEcu(dbcMessage.getSender());

        // "R" when no sender ECU is known, otherwise "T"
        String senderReceiver = "";
        if(senderEcu == null)
        {
        	senderReceiver = "R";
        } 
        else
        {
        	senderReceiver = "T";
        }

        // The message name appears twice; for example network "CAN1", message "ABS", CAN id 256
        // and a known sender give "PDCAN1_ABS_ABS_256T".
        String e2eChannelName = "PD" + network.getName() + "_" + dbcMessage.getName() + "_" + dbcMessage.getName()  + "_" + dbcMessage.getCanId() + senderReceiver;
        // Data id is the message id plus 63488, for example id 256 gives 63744; dataLength is DLC
        // times 8, so DLC 8 gives 64.
        int dataID = dbcMessage.getId().intValue() + 63488; 
        int dataLength = dbcMessage.getDlc() * 8; 
        
        // If the message uses E2E profile P01, set the Init call
        if("P01".equals(e2eProfileForMessage)) 
        {
        	// Set the Init call for E2E
        	m_InitCalls = (m_InitCalls + "    RetVal |= E2E_P01ProtectInit(&State_" + e2eChannelName + ");\r\n");
        	
 			// Callout Function
 			if(senderReceiver.equals("R"))
 			{	m_CallOutFunctions = (m_CallOutFunctions + "FUNC(boolean, COM_APPL_CODE) ComIPduCallout_" + e2eChannelName + "(PduIdType ID, P2VAR(PduInfoType, AUTOMATIC, COM_VAR_NOINIT) PduInfoPtr)\r\n{\r\n" 
            					+ "return 1;\r\n}\r\n\r\n");
 			}
 			else
 			{
 				  m_CallOutFunctions = (m_CallOutFunctions + "FUNC(boolean, COM_APPL_CODE) ComIPduCallout_" + e2eChannelName + "(PduIdType ID, P2VAR(PduInfoType, AUTOMATIC, COM_VAR_NOINIT) PduInfoPtr)\r\n{\r\n" 
				  				  + "    Std_ReturnType RetVal;\r\n\r\n"
				  				  + "RetVal = E2E_P01Protect( &Config_" + e2eChannelName + ",\r\n" 
				  				  + "    &State_" + e2eChannelName + ",\r\n"
				  				  + "    PduInfoPtr->SduDataPtr);\r\n\r\n"
        					      + "return 1;\r\n}\r\n\r\n");
				  
 			}
 			
        	// Only the data id and data length vary per message; the other P01 config fields are
        	// written as the literal values shown.
        	m_GlobalVariables = (m_GlobalVariables + "E2E_P01ProtectStateType State_" + e2eChannelName + ";\r\n\r\n" 
        						+"E2E_P01ConfigType Config_" + e2eChannelName + "= {12,  /*CounterOffset*/ /*fixed*/\r\n"
        								+ "0,  /*CRCOffset*/ /*fixed*/\r\n"
        								+ dataID + ",  /*Data ID: = Message ID(0x0 ~ 0x7FF) + 0xF800*/\r\n"
        								+ "0,  /*DataIDNibbleOffset*/ /*fixed*/\r\n"
        								+ "E2E_P01_DATAID_BOTH,  /*DataIDMode*/ /*fixed*/\r\n"
        								+ dataLength + ",  /*DataLength*/ /* =msg dlc * 8*/\r\n"
        								+ "10,  /*MaxDeltaCounterInit*/ /*fixed*/\r\n"
        								+ "2,  /*MaxNoNewOrRepeatedData*/ /*fixed*/\r\n"
        								+ "2  /*SyncCounterInit*/ /*fixed*/\r\n};\r\n\r\n");
        } 
        else if("P05".equals(e2eProfileForMessage))
        {
        	m_InitCalls = (m_InitCalls + "    RetVal |= E2E_P05ProtectInit(&State_" + e2eChannelName + ");\r\n");
			
        	// Callout Function
 			if(senderReceiver.equals("R"))
 			{	m_CallOutFunctions = (m_CallOutFunctions + "FUNC(boolean, COM_APPL_CODE) ComIPduCallout_" + e2eChannelName + "(PduIdType ID, P2VAR(PduInfoType, AUTOMATIC, COM_VAR_NOINIT) PduInfoPtr)\r\n{\r\n" 
            					+ "return 1;\r\n}\r\n\r\n");
 			} 
 			else
 			{
 				m_CallOutFunctions = (m_CallOutFunctions + "FUNC(boolean, COM_APPL_CODE) ComIPduCallout_" + e2eChannelName + "(PduIdType ID, P2VAR(PduInfoType, AUTOMATIC, COM_VAR_NOINIT) PduInfoPtr)\r\n{\r\n" 
 								  + "    Std_ReturnType RetVal;\r\n\r\n"
 								  + "RetVal = E2E_P05Protect( &Config_" + e2eChannelName + ",\r\n" 
 								  + "    &State_" + e2eChannelName + ",\r\n"
 								  + "    PduInfoPtr->SduDataPtr,\r\n"
 								  + "    PduInfoPtr->SduLength);\r\n\r\n"
 								  + "return 1;\r\n}\r\n\r\n");
 			}
        	// The P05 config varies only in data length and data id, while the CRC offset and
        	// counter gap are literals.
        	m_GlobalVariables = (m_GlobalVariables + "E2E_P05ProtectStateType State_" + e2eChannelName + ";\r\n\r\n" 
        						+"E2E_P05ConfigType Config_" + e2eChannelName + 
        						"= {0,  /*Bit Offset of the Crc header*/ /*fixed*/\r\n"
        						+ dataLength + ",  /*DataLength*/ /* =msg dlc * 8*/\r\n"
        						+ dataID + ",  /*Data ID: = Message ID(0x0 ~ 0x7FF) + 0xF800*/\r\n"
        						+ "2  /*Max alowed gap between 2 counters*/ /*fixed*/\r\n};\r\n\r\n");
        }
        
        
        processFrameType(message, dbcMessage);

        // With -ForceSignalGroups the signals are placed in a signal group "SG_<message>" instead
        // of directly in the PDU.
        DataElementBase parent = (DataElementBase) pdu;
        if (Main.instance.Arguments.get("-ForceSignalGroups") != null)
        {
            parent = pdu.getSignalGroup("SG_" + dbcMessage.getName());
        }

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
            processDbcSignal(dbcSignal, dbcMessage, parent, signalNames );
        }


        // Timing runs after the signals are added, but it reads send types from the DBC signals,
        // not from the created ones.
        processPduTiming(pdu, dbcMessage);

    }
    
	/**
	 * Returns "P01" or "P05" for the first signal whose name contains "Crc" (case-sensitive) and
	 * starts at bit 0 with size 8 or 16; a match with any other size does not stop the search, and
	 * null means no profile.
	 */
	private String getE2EProfile(DbcMessage dbcMessage) 
	{
		for (DbcSignal dbcSignal : dbcMessage.getSignals().values()) 
		{
			if ((dbcSignal.getName().contains("Crc")) && (dbcSignal.getStartPos() == 0)) 
			{
				if (dbcSignal.getSize() == 8) 
				{
					return "P01"; 
				} 
				else if (dbcSignal.getSize() == 16) 
				{
					return "P05"; 
				}
			}
		}
		return null;
	}
	


    /**
     * Builds the NM message and its NM PDU and sets its CAN id range from the DBC globals
     * NmBaseAddress and NmMessageCount.
     */
    void processDbcNmMessage(NetworkCan network,
                             DbcMessage dbcMessage)
    {
        if (!m_UseNm)
            return;

        MessageCan message = network.getMessage(dbcMessage.getName(), MessageCan.class);

        message.setId(dbcMessage.getCanId());

        message.setDlc(dbcMessage.getDlc());

        // Both globals are required here; Long.valueOf throws NumberFormatException when one is
        // missing or not numeric.
        Long nm_baseAddress = Long.valueOf(m_Dbc.getGlobalAttribute("NmBaseAddress"));

        Long nm_messageCount = Long.valueOf(m_Dbc.getGlobalAttribute("NmMessageCount"));

        message.setIdRange(nm_baseAddress, nm_baseAddress + nm_messageCount);

        processFrameType(message, dbcMessage);

        PduNm pdu = new PduNm(dbcMessage.getName());
        pdu.setSize(dbcMessage.getDlc());
        pdu.setParent(message);

        // Set Sender Ecu
        Ecu sender = getEcu(dbcMessage.getSender());
        pdu.setSender(sender);

        for (DbcSignal dbcSignal : dbcMessage.getSignals().values())
        {
            for (DbcEcu dbcEcu : dbcSignal.getReceivers())
            {
                Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
                pdu.addReceiver(receiver);
            }
        }

    }

    /**
     * Builds a transport PDU of DLC size that carries one diagnostic SDU of size 4095 marked
     * request, response or functional; calculateTpChannels later depends on this single child.
     */
    private void processDbcDiagMessage(NetworkCan network,
                                       DbcMessage dbcMessage,
                                       PduDcmIPdu.Type type)
    {
        if (!m_UseTp)
            return;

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


        for (DbcSignal signal : dbcMessage.getSignals().values())
        {
            for (DbcEcu dbcEcu : signal.getReceivers())
            {
                Ecu Receiver = SystemModel().getEcu(dbcEcu.getName());
                dcmIPdu.addReceiver(Receiver);
            }
        }

    }

    /**
     * Creates one signal under the given parent and copies its layout, scaling, values, ECUs,
     * timeouts and transfer property from the DBC signal.
     */
    private Signal processDbcSignal(DbcSignal dbcSignal, DbcMessage dbcMessage, DataElementBase parent, Map<String, Integer> signalNames)
    {
        String name = dbcSignal.getName();
        
        // First use keeps the plain name and stores 0; later uses of "Speed" become "Speed_1",
        // "Speed_2" and so on.
        if(signalNames.containsKey(name)) {
            Integer idx = signalNames.get(name) + 1;
            signalNames.put(name, idx);
            name = name + "_"+ idx;
            
        } else
            signalNames.put(name, 0);

       
        Signal signal = new Signal(name);

        signal.setParent(parent);

        Ecu sender = getEcu(dbcMessage.getSender());
        // The sender's timeout is set only when the sender resolves to a model ECU.
        if (sender != null)
            signal.setTimeout(sender, getSignalTimeout(dbcMessage, dbcMessage.getSender(), dbcSignal));

        

        boolean isByteArray = false;
        // A signal becomes a byte array through its ByteArray attribute or through a
        // -ByteArraySignal value written as "Message/Signal" with the DBC names, not the suffixed
        // ones.
        if ((dbcSignal.getAttribute("ByteArray", "false").equals("true"))
                || Main.instance.Arguments.getAll("-ByteArraySignal")
                        .containsValue(dbcMessage.getName() + "/" + dbcSignal.getName()))
        {
            isByteArray = true;
            Log.get().Info("Setting signal to byte array: "+ dbcMessage.getName() + "/" + dbcSignal.getName());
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

        // The invalid value is taken from the same computation as the init value.
        signal.setInvalidValue(getSignalInitValue(dbcSignal));

        signal.setDescription(dbcSignal.getComment());

        signal.setUnit(SystemModel().getUnit(dbcSignal.getUnit()));

        // Any endianness other than "Intel" is treated as most significant byte first.
        if (dbcSignal.getEndianess().equals("Intel"))
            signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
        else
            signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);

        for (DbcEcu dbcEcu : dbcSignal.getReceivers())
        {
            Ecu receiver = SystemModel().getEcu(dbcEcu.getName());
            signal.addReceiver(receiver);

            signal.setTimeout(receiver, getSignalTimeout(dbcMessage, dbcEcu, dbcSignal));
        }


        // GenSigSendType


        String signalMode = dbcSignal.getAttribute("GenSigSendType");

        // Counts are kept before the checks below, so missing and unknown send types are counted
        // too.
        m_SignalModes.put(signalMode, m_SignalModes.getOrDefault(signalMode, 0) + 1);


        
        if (signalMode == null)
        {
            Log.get().Warning("Signal does not have send type. Using TRIGGERED as default: " + dbcSignal.getName());
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
        } else if (signalMode.equals("NoSigSendType") || signalMode.equalsIgnoreCase("cycle") || signalMode.equalsIgnoreCase("cyclic"))
            signal.setTransferproperty(TransferPropertyEnum.PENDING);
        else if (signalMode.equals("OnChange") || signalMode.equals("OnChangeWithRepetition"))
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED_ON_CHANGE);
        else if (signalMode.equals("OnWrite") || signalMode.equals("OnWriteWithRepetition"))
            signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
        else if (signalMode.equals("IfActive") || signalMode.equals("IfActiveWithRepetition"))
        {
            // IfActive signals get an inactive value and a masked filter but no transfer property.
            signal.setInactiveValue(dbcSignal.getAttribute("GenSigInactiveValue"));
            signal.setDataFilterType(DataFilterTypeEnum.MASKED_NEW_DIFFERS_X);
        } else
            System.out.println("[ERROR] signal type attribute not implemented: "+ signalMode);

        return signal;
    }

    /**
     * Resolves a DBC ECU to the model ECU with the same name; a null input gives null.
     */
    private Ecu getEcu(DbcEcu dbcEcu)
    {
        if (dbcEcu != null)
            return SystemModel().getEcu(dbcEcu.getName());

        return null;
    }

    /**
     * Reads GenSigStartValue (default 0) and rounds it to a whole number; for example raw 10 with
     * factor 0.5 and offset -5 gives 0, and 2.5 rounds to 3.
     */
    private Double getSignalInitValue(DbcSignal dbcSignal)
    {
        if ( m_IgnoreInitValues)
            return 0.0;
        
        Double value =  Double.parseDouble(dbcSignal.getAttribute("GenSigStartValue", "0"));
        
        if( m_ScaleInitValues)
            value = (value * dbcSignal.getFactor() + dbcSignal.getOffset());
        
        return (double)Math.round( value );
    }

    /**
     * Timeout precedence: the converter's m_Timeout, then a nonzero GenSigTimeoutTime divided by
     * 1000, then a positive GenMsgTimeoutTime divided by 1000, otherwise null.
     */
    private Double getSignalTimeout(DbcMessage dbcMessage, DbcEcu dbcEcu, DbcSignal dbcSignal)
    {

        String SignalTimeoutString = dbcSignal.getAttribute("GenSigTimeoutTime");

        if (m_Timeout != null)
            return Double.valueOf(m_Timeout);

        // For example "500" gives 0.5; "0" falls through to the message timeout.
        if ((SignalTimeoutString != null) && !SignalTimeoutString.equals("0"))
            return Double.valueOf(SignalTimeoutString) / 1000;

        double messageTimeout = parseMsString(dbcMessage.getAttribute("GenMsgTimeoutTime", "0"));

        if (messageTimeout > 0)
            return messageTimeout;

        return null;
    }

    @Override
    public String getName()
    {
        // Returns the simple class name, so renaming the class changes the name this converter
        // reports.
        return this.getClass().getSimpleName();
    }

    @Override
    public String getVersion()
    {
        return "0.0.142 B567464";
    }
}
