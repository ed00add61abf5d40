/*
 * Turns a CAN communication matrix kept in an Excel workbook into networks, messages, PDUs and
 * signals of the system model. validate() opens the workbook, picks the sheets named by the
 * ChannelSheetRegex and ChannelSheet options, stores one SheetMessages definition per pick and
 * checks each one. process() reopens the file and lets each stored definition walk its rows, so it
 * only sees the sheets that validate() put in the list. Each row flows through processRow,
 * processCan, processPdu and processSignal: the bus column picks the network, the hex ID the
 * message and PDU, and the layout the signal's bits.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Ecu;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Message;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

@Deprecated
@DocIsHidden
public class ConverterHondaXls extends Converter {

   ChannelSheetRegex ChannelSheetRegex;

   @ConfigValueOptional
   class ChannelSheetRegex extends ConfigValueString {
      /**
       * The default is read from the command-line argument named after this class with a leading
       * dash, here -ChannelSheetRegex.
       */
      @Override
      protected String getDefault() {
         return getArgument("-" + ChannelSheetRegex.class.getSimpleName());
      }
   }

   ChannelSheet ChannelSheet;

   @ConfigValueOptional
   class ChannelSheet extends ConfigValueString {
      /**
       * Same scheme with -ChannelSheet; these names are taken literally rather than matched as
       * patterns.
       */
      @Override
      protected String getDefault() {
         return getArgument("-" + ChannelSheet.class.getSimpleName());
      }
   }

   /**
    * Filled only by validate(), one entry per selected sheet, and read by process(), so validate()
    * has to run first.
    */
   List<SheetMessages> MessageSheets = new ArrayList<>();

   @Override
   public String getFileArgument() {
      return "HondaXls";
   }

   double roundDouble(double value) {
      return (Math.round(value * 10000000000d) / 10000000000d);
   }

   @Override
   public boolean validate() {
      boolean valid = true;
      try {
         ExcelReader excelReader = new ExcelReader(m_Path);
         Workbook workbook = excelReader.open();

         Log.get().Info("Validating file %s", new File(m_Path));

         workbook.getSheet("");

         // Each ';'-separated regex is tested against every sheet name. A sheet that matches
         // several regexes is added once per match and is then processed that many times. An
         // option not given reads as ";", which splits into no names.
         for (String regex : ChannelSheetRegex.getValue(";").split(";")) {
            for (int i = 0; i < workbook.getNumberOfSheets(); ++i) {
               Sheet sheet1 = workbook.getSheetAt(i);

               if (sheet1.getSheetName().matches(regex)) {
                  MessageSheets.add(new SheetMessages().SheetName(sheet1.getSheetName()).HeaderRow(2));
               }
            }
         }

         // Names listed here are added as given, so a sheet also caught by a regex is added a
         // second time.
         for (String sheetName : ChannelSheet.getValue(";").split(";")) {
            MessageSheets.add(new SheetMessages().SheetName(sheetName).HeaderRow(2));
         }

         // The &= keeps validating the remaining sheets after one fails, so every sheet logs its
         // errors, and the result is false if any sheet failed.
         for (SheetMessages messageSheet : MessageSheets) {
            valid &= messageSheet.validateSheet(workbook);
         }
         excelReader.close();
      } catch (FileNotFoundException e) {
         Log.get().Error("- Input file not found: " + m_Path);
         return false;
      } catch (IllegalArgumentException e) {
         Log.get().Error("- Error when reading input " + m_Path + ". " + e.getMessage());
         return false;
      } catch (IOException e) {

         e.printStackTrace();
         return false;
      }
      return valid;
   }

   @Override
   public void process() throws IOException {
      ExcelReader excelReader = new ExcelReader(m_Path);
      Workbook workbook = excelReader.open();

      for (SheetMessages messageSheet : MessageSheets) {
         messageSheet.processSheet(workbook);
      }
      excelReader.close();
   }

   /**
    * Columns are bound by their header titles in header row 2. processRow ignores its Row argument
    * and reads the current row through each column's getValue().
    */
   private class SheetMessages extends SheetDef<SheetMessages> {
      private final ColDefString BUS = ColString("CAN BUS");
      private final ColDefString TRANSMITTER = ColString("Transmitter");
      private final ColDefString SIGNAL_NAME = ColString("Signal Name");
      /**
       * The ID cell is read as hexadecimal, so "1A0" gives 416.
       */
      private final ColDefInteger PDUID = ColInteger("ID").Base(16);
      private final ColDefDouble CYCLE_TIME = ColDouble("Cycle Time");
      private final ColDefInteger DLC = ColInteger("DLC");
      private final ColDefString LAYOUT = ColString("Layout");
      private final ColDefString VALUE_TYPE = ColString("Value Type");
      private final ColDefDouble INIT_VALUE = ColDouble("Initial Value");
      private final ColDefDouble FACTOR = ColDouble("Factor");
      private final ColDefDouble OFFSET = ColDouble("Offset");
      private final ColDefDouble MIN_VALUE = ColDouble("Minimum");
      private final ColDefDouble MAX_VALUE = ColDouble("Maximum");

      /**
       * Both sets grow across all rows of this sheet. Being sets, a message shared by many rows is
       * counted once in the closing log line.
       */
      private Set<Message> messsages = new LinkedHashSet<>();
      private Set<Signal> signals = new LinkedHashSet<>();

      @Override
      protected boolean processSheetPost(Sheet sheet) {
         Log.get().Info("finished sheet '%s' with %s messages and %s signals", sheet.getSheetName(), messsages.size(),
               signals.size());
         return super.processSheetPost(sheet);
      }

      @Override
      protected boolean processRow(Row row) {
         // Dashes become underscores, so bus "CAN-A" names network "CAN_A"; rows with the same bus
         // text ask for the same network name.
         String networkName = BUS.getValue().replace("-", "_");
         NetworkCan network = SystemModel().createNetwork(networkName, NetworkCan.class);

         return processCan(network);
      }

      private boolean processCan(NetworkCan network) {
         // Rows with the same ID land in the same message, for example "Message_1A0".
         String pduName = String.format("Message_%s", PDUID.getValueString("undefined"));

         MessageCan message = network.getMessage(pduName);

         Ecu sender = null;
         Set<Ecu> receivers = new LinkedHashSet<>();

         if (null != DLC.getValue()) {
            message.setDlc(DLC.getValue());
            // A DLC above the classic CAN limit of 8 bytes, such as 64, marks the message as CAN
            // FD.
            if (message.getDlc() > 8) {
               message.setCanFD(true);
            }
         }

         if (null != PDUID.getValue()) {
            message.setId(PDUID.getValue());
            // 0x7FF is the largest 11-bit identifier, so ID 0x800 or above switches to extended
            // (29-bit) addressing.
            if (message.getId() > 0x7FF) {
               message.setIdType(CanAddressingModeType.EXTENDED);
            } else {
               message.setIdType(CanAddressingModeType.STANDARD);
            }
         }

         // A row sent by "DU" gets the DU ECU as sender and no receivers. Any other transmitter
         // leaves the sender null and makes DU the only receiver.
         if (TRANSMITTER.getValue().equals("DU")) {
            sender = getEcu(TRANSMITTER.getValue());
         } else {
            receivers.add(getEcu("DU"));
         }

         processPdu(message, sender, receivers);
         return true;
      }

      /**
       * The sheet's name is first mapped through the model's ECU name mapping, then looked up.
       */
      private Ecu getEcu(String name) {
         return SystemModel().getEcu(SystemModel().getMappedEcu(name));
      }

      private PduBase processPdu(Message message, Ecu sender, Set<Ecu> receivers) {
         String pduName = message.getName();

         messsages.add(message);
         PduBase pdu = null;
         Integer pduSize = DLC.getValue();

         // A message keeps a single signal PDU: the first PduISignal already among its children is
         // reused for every later row.
         pdu = EbUtil.getFirst(message.getChilds().values(), PduISignal.class);

         // Otherwise a PDU with the message's own name is requested. Either way the result is cast
         // to PduISignal and marked cyclic with this row's cycle time, so the message's last row
         // decides the cycle time.
         if (pdu == null) {
            pdu = message.getPdu(pduName);
         }

         ((PduISignal) pdu).setCyclic(true);
         ((PduISignal) pdu).setCycleTime(CYCLE_TIME.getValue());

         processSignal(((PduISignal) pdu), sender, receivers);

         // The PDU size is only set when the row has a DLC.
         if (pduSize != null) {
            pdu.setSize(pduSize);
         } else {
            pduSize = 0;
         }

         return pdu;
      }

      Signal processSignal(PduISignal pdu, Ecu sender, Set<Ecu> receivers) {
         String signalName = getSignalName(SIGNAL_NAME.getValue());
         // A second row with the same signal name in the same PDU is logged and skipped, and no
         // signal is created for it.
         if (null != pdu.getChild(signalName, Signal.class)) {
            Log.get().Error("-- Duplicate Signal name '%s' in Pdu '%s'. Line will be ignored:'%s'.", signalName,
                  pdu.getName(), SIGNAL_NAME.getCell());
            return null;
         }

         // layout is "startByte.startBit-endByte.endBit"
         String[] layout = LAYOUT.getValue().split("[.-]");
         // Splitting on '.' and '-' must give exactly four numbers: start byte, start bit, end
         // byte and end bit.
         if (layout.length != 4) {
            Log.get().Error("-- Invalid Signal layout '%s' for signal '%s/%s'. Line will be ignored:'%s'.",
                  LAYOUT.getValue(), pdu.getName(), signalName, SIGNAL_NAME.getCell());
            return null;
         }

         // The signal is attached to the PDU and counted before its layout numbers are parsed.
         Signal signal = new Signal(signalName);
         ((PduBase) pdu).setChild(signal);
         signals.add(signal);

         // Bits are flipped with 7 - n. For "0.7-1.0" this gives startByte 0, startBit 0, endByte
         // 1 and endBit 7.
         int startBit = (7 - Integer.parseInt(layout[1]));
         int startByte = Integer.parseInt(layout[0]);
         int endBit = (7 - Integer.parseInt(layout[3]));
         int endByte = Integer.parseInt(layout[2]);

         // Tracing "0.7-1.0": size = (8+7) - (0+0) + 1 = 16 and position = 0 + (7-0) = 7. For
         // "2.3-2.0": size = (16+7) - (16+4) + 1 = 4 and position = 16 + 3 = 19.
         int signalSize = ((endByte * 8) + endBit) - ((startByte * 8) + startBit) + 1;
         int signalPos = (startByte * 8) + (7 - startBit);

         signal.setSize(signalSize);
         signal.setStartPosition(signalPos);
         // Only the exact text "Signed" makes the type signed; any other value type gives an
         // unsigned type of signalSize bits.
         signal.setType(signalSize, VALUE_TYPE.getValue().equals("Signed"));
         signal.setInitValue(INIT_VALUE.getValue());
         signal.setFactor(FACTOR.getValue());
         signal.setOffset(OFFSET.getValue());
         signal.setMinimum(MIN_VALUE.getValue());
         signal.setMaximum(MAX_VALUE.getValue());
         // Every signal from this sheet is big-endian (most significant byte first), matching the
         // start position counted above.
         signal.setByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
         signal.setSender(sender);
         // Only non-DU transmitters reach this loop with a receiver, which is the DU ECU.
         for (Ecu receiverName : receivers) {
            signal.addReceiver(receiverName);
         }

         return signal;
      }

   }

   private static final Map<String, ByteOrderEnum> EndiannessMapping = new LinkedHashMap<>();

   static {
      EndiannessMapping.put("OPAQUE", ByteOrderEnum.OPAQUE);
      EndiannessMapping.put("BIG_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
      EndiannessMapping.put("LITTLE_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
   }

   /**
    * Returns the simple class name, "ConverterHondaXls".
    */
   @Override
   public String getName() {
      return this.getClass().getSimpleName();
   }

   @Override
   public String getVersion() {
      return "0.0.142 B567464";
   }
}
