/*
 * Reads a workbook of CAN and LIN communication data into the system model through four sheet
 * definitions, each an inner SheetDef subclass whose column fields hold the current row's cells
 * while processRow runs. The validate method checks the layout of every sheet, and process then
 * reads them in a fixed order. The channel sheet fills the static ChannelNameMapping and
 * networkMap first, and every later sheet uses them to turn bus names into networks. The message
 * sheet builds messages, PDUs and signals. The routing sheet links those through a gateway on the
 * ECU named GW, and the last sheet makes sure each received message with a timeout carries a
 * signal with a GW timeout.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;

import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Message;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageLin;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Network;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkLin;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduN;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingMessage;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.RoutingSignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 ** The goal of the converter is to extract information from the given sheets and store them into an {@link SystemModel}.
 * <p>
 * Each sheet is described in a class. Creating a constructor instance of the class loads the settings for reading the
 * sheet. Afterwards the methods {@link #validate()} and {@link #process()}, which override those of {@link Converter},
 * perform the different actions.
 **/
@Deprecated
@DocIsHidden
public class ConverterGeelyXls extends Converter
{
  boolean m_IsCanFd = false;
  Integer m_BaudRate;
  BigInteger m_BaudRateCanFd;
  /**
   * Maps a GWApp name, which is also the model network name, to the network created for it. Only
   * the channel sheet fills it, so any bus missing from that sheet resolves to null in the other
   * sheets.
   */
  Map<String, Network> networkMap = new LinkedHashMap<String, Network>();
  final String SHEET_NAME_MESSAGES = "CanMatrix";
  final String SHEET_NAME_ROUTING = "RoutingMatrix";
  final String SHEET_CAN_CHANNEL = "CANCH";
  final String GW_ECU_NAME = "GW";
  /**
   * Maps the channel sheet's "Rx on CAN" text to its GWApp name. Being static, it is shared by
   * every instance, and process replaces it with an empty map at the start of each run.
   */
  private static Map<String, String> ChannelNameMapping;

  @Override
  public String getFileArgument()
  {
    return "GeelyXls";
  }

  /**
   * The checks are combined with &= rather than &&, so every sheet is still checked after one
   * fails. A missing file or an IllegalArgumentException logs an error and returns false; any
   * other IOException prints its stack trace and also ends in false.
   */
  public boolean validate()
  {
    boolean valid = true;

    try
    {
      ExcelReader excelReader = new ExcelReader(m_Path);
      Workbook workbook = excelReader.open();

      Log.get().Info("Validating file %s", new File(m_Path));
      // System specific properties
      valid &= COL_CANCH.validateSheet(workbook);
      valid &= COL_MSG.validateSheet(workbook);
      valid &= COL_GATEWAY.validateSheet(workbook);
      valid &= SheetGwRxMessages.validateSheet(workbook);

      excelReader.close();

      return valid;
    } catch (FileNotFoundException e)
    {
      Log.get().Error("- Input file not found: " + m_Path);
      return false;
    } catch (IllegalArgumentException e)
    {
      Log.get().Error("- Error when reading input " + m_Path + ". " + e.getMessage());
      return false;
    } catch (IOException e)
    {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * The order of these calls matters. COL_CANCH must run first, because it fills
   * ChannelNameMapping and networkMap. COL_GATEWAY looks up signals and PDUs that COL_MSG created,
   * and SheetGwRxMessages needs the messages and PDUs from COL_MSG as well.
   */
  public void process() throws IOException
  {
    ExcelReader excelReader = new ExcelReader(m_Path);
    Workbook workbook = excelReader.open();
    ChannelNameMapping = new LinkedHashMap<String, String>();

    // process the data and create the corresponding model objects
    COL_CANCH.processSheet(workbook);
    COL_MSG.processSheet(workbook);
    COL_GATEWAY.processSheet(workbook);
    SheetGwRxMessages.processSheet(workbook);
    excelReader.close();
  }

  SheetGwRxMessages SheetGwRxMessages = (new SheetGwRxMessages()).SheetName("GWRxMsgs").HeaderRow(
    1);

  private class SheetGwRxMessages extends SheetDef<SheetGwRxMessages>
  {
    private final ColDefString RX_CHANNEL_NAME = ColString("GW Rx on CAN").Default("");
    private final ColDefString RX_MESSAGE_NAME = ColString("GW Rx Message Name").Default("");
    /**
     * The regular expression accepts any whitespace before "(ms)". The default of -1 makes an
     * empty cell fail the positive check in processRow, so that row is skipped.
     */
    private final ColDefDouble TIMEOUT = ColDouble("Timeout period").NameRegEx("Timeout period\\s*\\(ms\\)").Default(-1d);
    @Override
    protected boolean processRow(Row row)
    {
      // Only a row with a positive timeout does anything, and all other rows return true. The cell
      // value only selects the message: the timeout that is stored comes from calcTimeout applied
      // to the PDU cycle time.
      Double timeout = TIMEOUT.getValue();
      if (timeout > 0)
      {
        String networkName = ChannelNameMapping.get(RX_CHANNEL_NAME.getValue());
        NetworkCan network = SystemModel().getNetwork(networkName, NetworkCan.class);
        if (network == null)
        {
          Log.get().Error("network not found: " + RX_CHANNEL_NAME.getValue());
          return false;
        }

        MessageCan message = network.getMessage(RX_MESSAGE_NAME.getValue(), MessageCan.class);
        if (message == null)
        {
          Log.get().Error(
            "Message not found for network: " + RX_CHANNEL_NAME.getValue() + "->" + RX_MESSAGE_NAME.getValue());
          return false;
        }

        // Only the message's first signal PDU is considered.
        PduISignal pdu = message.getFirstChild(PduISignal.class);
        if (pdu == null)
        {
          Log.get().Error(
            "No signal pdu found in message: " + RX_CHANNEL_NAME.getValue() + "->" + RX_MESSAGE_NAME.getValue());
          return false;
        }

        Ecu GwEcu = SystemModel().getEcu(GW_ECU_NAME);
        List<Signal> signals = pdu.getAllChilds(Signal.class);

        // When the PDU has no signals, a placeholder signal is created only to hold the GW
        // timeout. It starts at position 0, and its name is built from the network name and the
        // message id in lowercase hex, e.g. network "CAN1" with id 416 gives "fks_CAN1_0x1a0".
        if (signals.isEmpty())
        {
          Signal signal = new Signal(String.format("fks_%s_0x%x", network.getName(),
            pdu.getParent(MessageCan.class).getId()));
          signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
          pdu.setChild(signal);

          signal.setType(1, false);
          signal.addReceiver(GwEcu);
          signal.setStartPosition(0);
          signal.setTimeout(GwEcu, calcTimeout(pdu.getCycleTime()));
          Log.get().Info(String.format("Creating dummy timeout signal '%s' in Message '%s'", signal.getName(), pdu.getPduName()));
        }
        else
        {
          // The loop keeps the last signal that already has a GW timeout. If there is one, the
          // message is left unchanged.
          Signal timeoutSignal = null;
          for (Signal signal : signals)
            if (signal.getTimeout(GwEcu) != null)
            {
              timeoutSignal = signal;
            }

          if (timeoutSignal == null)
          {
            // Otherwise the first signal in list order receives the derived timeout.
            timeoutSignal = signals.get(0);
            timeoutSignal.setTimeout(GwEcu, calcTimeout(pdu.getCycleTime()));
            Log.get().Info(String.format("Setting timeout for signal '%s' in Message '%s'", timeoutSignal.getName(), pdu.getPduName()));
          }
          else
          {
            Log.get().Debug("Skip message with timeout " + pdu.getPduName());
          }
        }
      }
      return true;
    }
  }

  ColsMsg COL_MSG = (new ColsMsg()).SheetName(SHEET_NAME_MESSAGES);

  private class ColsMsg extends SheetDef<ColsMsg>
  {
    private final ColDefString BUS = ColString("CAN Bus").Default("");
    private final ColDefString TRANSMITTER = ColString("Tx Node").Default("");
    private final ColDefString MESSAGE = ColString("Msg Name").Default("");
    private final ColDefString SIGNAL_NAME = ColString("Signal Name").Default("");
    private final ColDefDouble CYCLE_TIME = ColDouble("Cycle Time").Default(-1.0);
    private final ColDefInteger MSG_ID = ColInteger("Msg ID").Default(-255);
    private final ColDefInteger DLC = ColInteger("DLC").Default(-255);
    private final ColDefInteger SIGNAL_LENGTH = ColInteger("Signal Length").Default(-255);
    private final ColDefDouble INIT_VALUE = ColDouble("Initial Value").Default(-1d);
    /**
     * Only whether this cell holds a value is used: a non-null value turns on a derived timeout
     * for the signal.
     */
    private final ColDefDouble TIME_OUT_VALUE = ColDouble("Timeout Value").validate(false);
    private final ColDefString MSG_TYPE = ColString("Msg Type").Default("");
    private final ColDefString SIGNAL_ENDIANNESS = ColString("Byte Order");
    private final ColDefInteger SIGNAL_START = ColInteger("Start Position").optional(true);
    private final ColDefDouble DELAY = ColDouble("Delay").AllowEmpty(true).optional(true);
    private final ColDefInteger POSITION = ColInteger("Position In Table").AllowEmpty(true).optional(true);
    private final ColDefString FRAME_TYPE = ColString("Frame Type").optional(true);

    @Override
    protected boolean processRow(Row row)
    {
      // An unknown bus name, or one whose network is neither LIN nor CAN, makes the row fail
      // without a log entry.
      String networkName = ChannelNameMapping.get(BUS.getValue());
      Network network = networkMap.get(networkName);

      if (network instanceof NetworkLin)
      {
        return processLin((NetworkLin) network);
      }
      else if (network instanceof NetworkCan)
      {
        return processCan((NetworkCan) network);
      }
      else
      {
        return false;
      }
    }

    private boolean processCan(NetworkCan network)
    {
      MessageCan message = network.getMessage(MESSAGE.getValue());
      // DLC is written on every row, so the last row of a message sets its final length.
      message.setDlc(DLC.getValue());

      // Only the text "canfd", in any case, sets the CAN FD flag. Any other frame type leaves the
      // flag as it was.
      if (FRAME_TYPE.getValue().equalsIgnoreCase("canfd"))
      {
        message.setCanFD(true);
      }

      if (MSG_ID.getValue() != null)
      {
        message.setId(MSG_ID.getValue());
        // 2047 is the largest 11-bit identifier, so 2047 stays STANDARD and 2048 becomes EXTENDED.
        // The default of -255 for an empty cell also gives STANDARD.
        if (message.getId() > 2047)
        {
          message.setIdType(CanAddressingModeType.EXTENDED);
        }
        else
        {
          message.setIdType(CanAddressingModeType.STANDARD);
        }
      }

      processPdu(message);
      return true;
    }

    private boolean processLin(NetworkLin network)
    {
      // A LIN row is accepted only with message type "APP". A "DIAG" row on a LIN bus is logged as
      // unsupported and fails.
      if (MSG_TYPE.getValue().equals("APP"))
      {
        MessageLin message = network.getMessage(MESSAGE.getValue());
        message.setFrameLength(DLC.getValue());
        message.setIdentifier(MSG_ID.getValue());
        message.setDelay(DELAY.getValue());
        message.setPosition(POSITION.getValue());

        return processPdu(message);
      }
      else
      {
        Log.get().Error("Unsupported message type %s (%s) ", MSG_TYPE.getValue(), MSG_TYPE.getCell());
        return false;
      }
    }

    /**
     * A "DIAG" row creates an N-PDU and an "APP" row fills a signal PDU. Any other type does
     * nothing and still returns true. In both cases a sender named "GW" makes the GW ECU the
     * sender; any other sender makes GW a receiver.
     */
    private boolean processPdu(Message message)
    {
      String senderName = TRANSMITTER.getValue();
      String messageName = MESSAGE.getValue();
      // Every non-word character becomes an underscore, e.g. "Veh Speed.Raw" becomes
      // "Veh_Speed_Raw". The routing sheet cleans names the same way, so its lookups match.
      String signalName = SIGNAL_NAME.getValue().replaceAll("\\W", "_");
      String messageType = MSG_TYPE.getValue();
      Integer signalLength = SIGNAL_LENGTH.getValue();
      int messageLength = DLC.getValue();
      double initValue = INIT_VALUE.getValue();

      if (messageType.equals("DIAG"))
      {
        PduN nPdu = new PduN(messageName);
        nPdu.setParent(message);
        nPdu.setSize(messageLength);

        if (senderName.equals("GW"))
          nPdu.setSender(SystemModel().getEcu(senderName));
        else
        {
          nPdu.addReceiver(SystemModel().getEcu("GW"));
        }
      }
      else if (messageType.equals("APP"))
      {
        PduISignal pdu = message.getPdu(messageName);
        DataElementBase signalParent = pdu;

        // With the -ForceSignalGroups argument, signals go under a signal group named "SG_" plus
        // the message name instead of directly under the PDU. The cycle time and size are still
        // written on the PDU.
        if (Main.instance.Arguments.get("-ForceSignalGroups") != null)
        {
          signalParent = pdu.getSignalGroup("SG_" + messageName);
        }

          // The cycle is rounded to whole milliseconds and then stored in seconds, e.g. 99.6 ms
          // becomes 100 and then 0.1. An empty cell's default of -1 gives -0.001, so the PDU is
          // marked event-driven instead of cyclic.
          double cycleTime = Math.round((double) CYCLE_TIME.getValue()) / 1000d;
          pdu.setCycleTime(cycleTime);
          pdu.setCyclic(cycleTime > 0);
          pdu.setEvent((cycleTime<=0));
          pdu.setSize(messageLength);

        // A row with no signal name only records whether GW sends or receives the PDU.
        if (signalName.isEmpty())
        {
          if (senderName.equals("GW"))
            pdu.setSender(SystemModel().getEcu(senderName));
          else
          {
            pdu.addReceiver(SystemModel().getEcu("GW"));
          }
        }
        else
        {
          Signal signal = new Signal(signalName);
          signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
          signalParent.setChild(signal);

          signal.setType(signalLength, false);

          if (senderName.equals("GW"))
            signal.setSender(SystemModel().getEcu(senderName));
          else
            signal.addReceiver(SystemModel().getEcu("GW"));

          signal.setStartPosition(SIGNAL_START.getValue());
          // This value replaces the big-endian order set when the signal was created. It uses the
          // exact keys in EndiannessMapping.
          signal.setByteOrder(EndiannessMapping.get(SIGNAL_ENDIANNESS.getValue()));

          signal.setInitValue(initValue);

          if (TIME_OUT_VALUE.getValue() != null)
          {
            // The timeout is five cycle times with a floor of 0.25, worked out in calcTimeout.
            signal.setTimeout(SystemModel().getEcu("GW"), calcTimeout(cycleTime));
          }
        }
      }

      return true;
    }
  }

  ColsGateway COL_GATEWAY = (new ColsGateway()).SheetName(SHEET_NAME_ROUTING);

  private class ColsGateway extends SheetDef<ColsGateway>
  {
    private final ColDefString RX_BUS = ColString("Rx CAN Bus");
    private final ColDefString RX_MSG_NAME = ColString("Rx Msg Name").Default("");
    private final ColDefString RX_SIGNAL_NAME = ColString("Rx Signal Name").Default("");
    private final ColDefInteger RX_MSG_ID = ColInteger("Rx Msg ID").Default(-255);
    private final ColDefString TX_BUS = ColString("Tx CAN Bus").Default("");
    private final ColDefString TX_MSG_NAME = ColString("Tx Msg Name").Default("");
    private final ColDefString TX_SIGNAL_NAME = ColString("Tx Signal Name").Default("");
    private final ColDefInteger TX_MSG_ID = ColInteger("Tx Msg ID").Default(-255);
    private final ColDefString ROUTING_TYPE = ColString("Routing Type").Default("");
    Ecu GwEcu;

    /**
     * The gateway is created on the GW ECU before any row is read, so processRow can add routings
     * through GwEcu.getGateway().
     */
    @Override
    protected boolean processSheet(Sheet sheet)
    {
      GwEcu = SystemModel().getEcu("GW");
      GwEcu.createGateway("Gateway_GW");
      return super.processSheet(sheet);
    }

    @Override
    protected boolean processRow(Row row)
    {
      String routingType = ROUTING_TYPE.getValue();

      String rxBus = ChannelNameMapping.get(RX_BUS.getValue());
      String rxMsgName = RX_MSG_NAME.getValue();
      String rxSignalName = RX_SIGNAL_NAME.getValue().replaceAll("\\W", "_");
      Integer rxMsgId = RX_MSG_ID.getValue();

      String txBus = ChannelNameMapping.get(TX_BUS.getValue());
      String txMsgName = TX_MSG_NAME.getValue();
      String txSignalName = TX_SIGNAL_NAME.getValue().replaceAll("\\W", "_");
      Integer txMsgId = TX_MSG_ID.getValue();

      // Only the exact text "Signal Routing" routes signals. Any other routing type, empty
      // included, is treated as message routing.
      if (routingType.equals("Signal Routing"))
      {
        // A bus missing from networkMap gives a null signal, and an error is logged. The row still
        // returns true, so routing errors never make the sheet fail.
        Signal targetSignal = networkMap.get(txBus) == null ? null :
          networkMap.get(txBus).getMessage(txMsgName).getChild(txSignalName, Signal.class);
        Signal sourceSignal = networkMap.get(rxBus) == null ? null :
          networkMap.get(rxBus).getMessage(rxMsgName).getChild(rxSignalName, Signal.class);
        if (targetSignal == null)
        {
          Log.get().Error("Target Signal does not exist");
        }
        else if (sourceSignal == null)
        {
          Log.get().Error("Source Signal does not exist");
        }
        else
        {
          Log.get().Info("Creating Signal Routing for : '" + sourceSignal.getName()+ "' and '" + targetSignal.getName() + "'");
          GwEcu.getGateway().addRouting(new RoutingSignal(sourceSignal, targetSignal));

        }
      }
      else
      {
        // For message routing, the PDU is looked up as a child of the network by the message name.
        PduBase targetPdu = networkMap.get(txBus) == null ? null :
          networkMap.get(txBus).getChild(txMsgName, PduBase.class);
        PduBase sourcePdu = networkMap.get(rxBus) == null ? null :
          networkMap.get(rxBus).getChild(rxMsgName, PduBase.class);
        if (targetPdu == null)
        {
          Log.get().Error("Target Message does not exist");
        }
        else if (sourcePdu == null)
        {
          Log.get().Error("Source Message does not exist");
        }
        else
        {
          Log.get().Info("Creating Message Routing for : '" + sourcePdu.getName() + "' and '" + targetPdu.getName() + "'");
          GwEcu.getGateway().addRouting(new RoutingMessage(sourcePdu, targetPdu));
        }
      }

      return true;
    }
  }

  ColsCanChannel COL_CANCH = (new ColsCanChannel()).SheetName(SHEET_CAN_CHANNEL).HeaderRow(1);

  private class ColsCanChannel extends SheetDef<ColsCanChannel>
  {
    private final ColDefString RX_ON_CAN = ColString("Rx on CAN").Default("");
    private final ColDefString GW_APP_NAME = ColString("GWApp Name").Default("");
    private final ColDefString CHANNEL_TYPE = ColString("Channel Type").Default("can").optional(true);

    @Override
    protected boolean processRow(Row row)
    {
      String channelName = RX_ON_CAN.getValue();
      String gwAppName = GW_APP_NAME.getValue();
      // The type is lowercased before comparison, so "CANFD" matches and builds a plain CAN
      // network. CAN FD is marked per message from the message sheet's frame type.
      String channelType = CHANNEL_TYPE.getValue().toLowerCase();

      // The mapping is stored before the type is checked, so a row with an unsupported type still
      // maps its name, though no network is created for it.
      ChannelNameMapping.put(channelName, gwAppName);
      if (channelType.equals("can") || channelType.equals("canfd"))
        networkMap.put(gwAppName, SystemModel().createNetwork(gwAppName, NetworkCan.class));
      else if (channelType.equals("lin"))
        networkMap.put(gwAppName, SystemModel().createNetwork(gwAppName, NetworkLin.class));
      else
      {
        Log.get().Error("Unsuported ChannelType %s", channelType);
        return false;
      }

      return true;
    }
  }

  /**
   * The keys are matched exactly against the message sheet's "Byte Order" text. BIG_ENDIAN maps to
   * most-significant-byte-first and LITTLE_ENDIAN to most-significant-byte-last.
   */
  private static final Map<String, ByteOrderEnum> EndiannessMapping = new LinkedHashMap<String, ByteOrderEnum>();
  static
  {
    EndiannessMapping.put("OPAQUE", ByteOrderEnum.OPAQUE);
    EndiannessMapping.put("BIG_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
    EndiannessMapping.put("LITTLE_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
  }

  /**
   * The cycle time is in seconds. A 0.1 s cycle gives 0.5, while 0.02 s gives 0.1, which is raised
   * to the 0.25 floor. A negative event cycle of -0.001 also yields 0.25.
   */
  private double calcTimeout(Double cycleTime)
  {
    return Math.max(0.25, cycleTime * 5);
  }

  /**
   * Rounds to ten decimal places, e.g. 0.30000000000000004 times 1e10 rounds to 3000000000, which
   * divided back gives 0.3.
   */
  double roundDouble(double value)
  {
    return Math.round(value * 10000000000d) / 10000000000d;
  }


  @Override
  public String getName()
  {
    return getClass().getSimpleName();
  }

  @Override
  public String getVersion()
  {
    return "0.0.142 B567464";
  }
}
