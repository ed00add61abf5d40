/*
 * Reads a CAN matrix workbook and builds a CAN network in the shared system model, together with
 * its messages, PDUs, signals and E2E protections. validate() opens the workbook and checks three
 * sheets: ChannelInformation, Messages and E2EProtection. Checking the channel sheet also fills
 * the channel name, CAN FD flag and baud rate fields. process() then walks the same sheets in the
 * same order. The channel row creates m_Network, where every message row later looks up its
 * message. The E2E rows fill protection settings that they fetch by name from the system model,
 * which is the same lookup the message rows use to attach them.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;

import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.CellDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefDouble;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefInteger;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefLong;
import com.welnovik.asr.artopcmd.common.xlsutil.ColDefString;
import com.welnovik.asr.artopcmd.common.xlsutil.SheetDef;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.E2EProtection;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SignalGroup;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

@DocIsHidden
public class ConverterContiCanXls extends Converter {

	/**
	 * Set while the channel sheet is validated, and true only for the exact cell text TRUE.
	 */
	boolean m_IsCanFd = false;

	/**
	 * Both baud rates are filled by SheetChannel.validateSheet, and each is copied from the sheet
	 * only while it is still null.
	 */
	Integer m_BaudRate;
	BigInteger m_BaudRateCanFd;
	/**
	 * Created by the channel sheet's processRow; message rows use it, so the channel sheet must be
	 * processed before the Messages sheet.
	 */
	NetworkCan m_Network;

	@Override
	public String getFileArgument() {
		return "ContiCanXls";
	}

	@Override
	public boolean validate() {
		boolean valid = true;
		try {
			ExcelReader excelReader = new ExcelReader(m_Path);
			Workbook workbook = excelReader.open();
			Log.get().Info("Validating file %s", new File(m_Path));
			Sheet sheet = workbook.getSheet("");
			// Uses &= instead of && so that every sheet is checked and logs its own errors, even
			// after an earlier sheet has failed.
			valid &= COL_CHANNEL.validateSheet(workbook);
			valid &= COL_MSG.validateSheet(workbook);
			valid &= COL_E2E.validateSheet(workbook);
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
		// m_ChannelName may have been filled by the channel sheet check above, so this test has to
		// come after it.
		if ((m_ChannelName == null) || m_ChannelName.isEmpty()) {
			Log.get().Error("- Channel name not defined");
			valid = false;
		}
		return valid;
	}

	@Override
	public void process() throws IOException {
		ExcelReader excelReader = new ExcelReader(m_Path);
		Workbook workbook = excelReader.open();
		// The order matters: the channel sheet creates m_Network, which processRow of the Messages
		// sheet needs.
		COL_CHANNEL.processSheet(workbook);
		COL_MSG.processSheet(workbook);
		COL_E2E.processSheet(workbook);
		excelReader.close();
	}

	/**
	 * Each Messages row describes one signal. The message and PDU are fetched by the Message
	 * column, and their id, id type, DLC and size are set again on every row, so the last row for
	 * a message decides them.
	 */
	private class SheetMessage extends SheetDef<SheetMessage> {
		private final ColDefString TRANSMITTER = ColString("Transmitter");
		private final ColDefString RECEIVERS = ColString("Receivers");
		private final ColDefString SIGNAL_NAME = ColString("Signal Name");
		private final ColDefString MESSAGE = ColString("Message");
		/**
		 * The ID cell is read as hexadecimal, so "1A0" becomes 416, and an empty cell is not
		 * allowed.
		 */
		private final ColDefInteger CAN_ID = ColInteger("ID").Base(16).AllowEmpty(false);
		private final ColDefString CAN_ID_TYPE = ColString("ID-Format");
		private final ColDefString TX_TYPE = ColString("Tx Method");
		private final ColDefInteger CYCLE_TIME = ColInteger("Cycle Time");
		private final ColDefInteger DLC = ColInteger("DLC");
		private final ColDefString E2EProtection = ColString("E2EProtection");
		private final ColDefString E2E_Data_Ids = ColString("E2E_Data_Ids");
		private final ColDefInteger SIGNAL_START = ColInteger("Start Position");
		private final ColDefInteger SIGNAL_SIZE = ColInteger("Size");
		private final ColDefString SIGNAL_ENDIANNESS = ColString("Endianness");
		private final ColDefString SIGNAL_TYPE = ColString("Value Type");
		private final ColDefDouble INIT_VALUE = ColDouble("Initial Value");
		private final ColDefDouble FACTOR = ColDouble("Factor");
		private final ColDefDouble OFFSET = ColDouble("Offset");
		private final ColDefDouble MINIMUM = ColDouble("Minimum");
		private final ColDefDouble MAXIMUM = ColDouble("Maximum");
		private final ColDefString UNIT = ColString("Unit");
		private final ColDefString VALUE_TABLE = ColString("ValueTable");
		private final ColDefString DESCRIPTION_EN = ColString("Description");

		@Override
		public boolean validateSheet(Sheet sheet) {
			Log.get().Info("+- Validating CanIDs");
			return super.validateSheet(sheet);
		}

		@Override
		public boolean validateRow(Row row) {
			boolean isValid = super.validateRow(row);
			String idTypeString = CAN_ID_TYPE.getValue();
			// Standard 11-bit identifiers end at 0x7FF, while both Extended spellings allow the
			// 29-bit range up to 0x1FFFFFFF. For example, an ID of 800 hex is 2048, which is above
			// 2047 and fails for Standard.
			int limit = 0x07FF;	
			if(idTypeString.equals("Extended")||idTypeString.equals("Extended_FD")){
				limit = 0x1FFFFFFF;		
			}
			int Id = CAN_ID.getValue();
			if(Id > limit) {
				Log.get().Error("+-- CAN Id to large for '"+ idTypeString + "' "  + COL_MSG.MESSAGE.getValue() + ": " + Id);
				 isValid = false;	
			}
			return isValid;
		}

		@Override
		protected boolean processRow(Row row) {
			SystemModel systemModel = SystemModel();
			
			String signalName = SIGNAL_NAME.getValue();
			String senderName = TRANSMITTER.getValue();
			// A blank cell splits into a single empty string, which the receiver check near the
			// end treats as having no receiver.
			String[] receiverNames = RECEIVERS.getValue().split(",");

			String messageName = MESSAGE.getValue();
			MessageCan message = m_Network.getMessage(messageName, MessageCan.class);
			
			int messageLength = DLC.getValue();
			
			PduISignal pdu = message.getPdu(messageName);

			String e2eProtectionName = E2EProtection.getValue();

			DataElementBase base = pdu;
			
			// The signal goes under the group SG_<message> instead of directly under the PDU when
			// -ForceSignalGroups is given or the row names an E2E protection.
			if ( Main.instance.Arguments.get("-ForceSignalGroups") != null || !e2eProtectionName.isEmpty())
			{
				base = pdu.getSignalGroup("SG_"+messageName); 
			}			

			// A non-empty E2E name also forced the group above, so base is a SignalGroup here. The
			// protected length is the DLC in bits, so a DLC of 8 gives 64.
			if ( ! e2eProtectionName.isEmpty() )
			{
				((SignalGroup) base).setE2EProtection(systemModel.getE2EProtection(e2eProtectionName));
				((SignalGroup) base).setE2EDataLength( messageLength * 8 );
				((SignalGroup) base).setE2EDataIds(E2E_Data_Ids.getValue());
			}
			
			

			message.setId(CAN_ID.getValue());

			// The four accepted spellings set the addressing mode and the FD flag; any other text
			// is only printed, and the message keeps its previous type.
			String idTypeString = CAN_ID_TYPE.getValue();
			if(idTypeString.equals("Extended")) {
				message.setIdType(CanAddressingModeType.EXTENDED);
				message.setCanFD(false);
			} else if (idTypeString.equals("Standard")) {
				message.setIdType(CanAddressingModeType.STANDARD);
				message.setCanFD(false);
			} else if (idTypeString.equals("Extended_FD")) {
				message.setIdType(CanAddressingModeType.EXTENDED);
				message.setCanFD(true);
			} else if (idTypeString.equals("Standard_FD")) {
				message.setIdType(CanAddressingModeType.STANDARD);
				message.setCanFD(true);
			} else {
				System.out.println("[ERROR] unexpected id Type '"+ idTypeString +"' for message '"+messageName+"'");
			}
			
			message.setDlc(messageLength);			
			pdu.setSize(DLC.getValue());

			Signal signal = new Signal(signalName);
			
			base.setChild(signal);			

			
			String txTypeString = TX_TYPE.getValue();
			
			boolean addCompuMethod = false;
			if (!VALUE_TABLE.getValue().isEmpty()) {
				addCompuMethod = true;
			} 
			
			
			Map<String, String> valueTable = new HashMap<String, String>();
			
			if (addCompuMethod) {

				// Each line of the ValueTable cell is one entry. For example, "[0x3][Error]" turns
				// into "0x3-Error", which is stored as key "3" with text "Error".
				String[] ValueTable = VALUE_TABLE.getValue().split("\n");
				
					for (String valueTableEntry : ValueTable) {
						String valueTableEntryNew = valueTableEntry.replaceAll("\\]\\[", "-").replaceAll("\\]", "").replaceAll("\\[","");
						String[] entryElements = valueTableEntryNew.split("-");
						// Keys without 0x are read as binary, so "[11][On]" gives key "3"; keys
						// are stored as decimal strings.
						if (entryElements[0].contains("0x")) {
							valueTable.put(Integer.toString(Integer.parseInt(entryElements[0].replace("0x", ""), 16)), entryElements[1]);
						} else {
							valueTable.put(Integer.toString(Integer.parseInt(entryElements[0], 2)), entryElements[1]);
						}
					}				
			}
			
			
			String subtype = txTypeString;
			// Cycle time is in milliseconds and is stored in seconds, so 100 becomes 0.1. Removing
			// "Cyclic" leaves the event part, so "CyclicOnChange" is both cyclic and on change.
			if (txTypeString.contains("Cyclic")) {
				
				
				pdu.setCycleTime( (double) Math.round(CYCLE_TIME.getValue()) / 1000);
				pdu.setCyclic(true);
				subtype = subtype.replace("Cyclic", "");
			}

			// After "Cyclic" is removed, an empty remainder (plain "Cyclic") maps to PENDING.
			// Unknown text only logs a warning and leaves the transfer property unset.
			if (subtype.equals("OnChange")) {
				signal.setTransferproperty(TransferPropertyEnum.TRIGGERED_ON_CHANGE);
			} else if (subtype.equals("OnDemand")) {
				signal.setTransferproperty(TransferPropertyEnum.TRIGGERED);
			} else if (subtype.isEmpty()) {
				signal.setTransferproperty(TransferPropertyEnum.PENDING);
			} else {
				Log.get().Warning("Unknow Transmit Property: " + signalName + " " + txTypeString);
			}		

			signal.setSender(systemModel.getEcu(senderName));

			// An Endianness text that is not in EndiannessMapping yields a null byte order.
			signal.setByteOrder(EndiannessMapping.get(SIGNAL_ENDIANNESS.getValue()));

			int signalSize = SIGNAL_SIZE.getValue();
			signal.setSize(signalSize);

			signal.setStartPosition(SIGNAL_START.getValue());

			// Only the exact text "Signed" makes the signal signed; any other value is treated as
			// unsigned.
			boolean signalSigned = SIGNAL_TYPE.getValue().equals("Signed");
			signal.setType(signalSize, signalSigned);

			// Every value is rounded to 10 decimal places first, which removes binary noise such
			// as 0.30000000000000004.
			double initValue = roundDouble((double) INIT_VALUE.getValue());
			double factor = roundDouble((double) FACTOR.getValue());
			double offset = roundDouble((double) OFFSET.getValue());
			double min = roundDouble((double) MINIMUM.getValue());
			double max = roundDouble((double) MAXIMUM.getValue());

			// The sheet gives a physical init value, which is turned into a raw value. For
			// example, an init of 10 with offset -40 and factor 0.5 gives (10 + 40) / 0.5 = 100.
			initValue = roundDouble((initValue - offset) / factor);

			signal.setFactor(factor);
			signal.setOffset(offset);
			signal.setInitValue(initValue);
			signal.setMaximum(max);
			signal.setMinimum(min);
			
			signal.setDescription(DESCRIPTION_EN.getValue());

			// Signals with a blank Receivers cell get a printed warning instead of a receiver.
			if (receiverNames.length <= 1 && receiverNames[0].equals("")) {
				System.out.println("[WARNING] no receiver for signal '"+signalName+"'");
			} else {
				for (String receiverName : receiverNames) {
					signal.addReceiver(systemModel.getEcu(receiverName));
				}
			}
			// Enum values are attached only when the ValueTable cell had text.
			if (addCompuMethod) {
				signal.setEnumvalues(valueTable);
			}
			
			return true;
		}
	}

	/**
	 * Each row copies its columns onto the E2E protection that the system model returns for the
	 * row's Name cell.
	 */
	private class SheetE2E extends SheetDef<SheetE2E> {
		private final ColDefString NAME = ColString("Name");
		private final ColDefString PROFILE = ColString("Profile");
		private final ColDefLong MAX_DELTA_COUNTER = ColLong("MAX-DELTA-COUNTER");
		private final ColDefLong MAX_ERROR_STATE_INIT = ColLong("MAX-ERROR-STATE-INIT");
		private final ColDefLong MAX_ERROR_STATE_VALID = ColLong("MAX-ERROR-STATE-VALID");
		private final ColDefLong MAX_ERROR_STATE_INVALID = ColLong("MAX-ERROR-STATE-INVALID");
		private final ColDefLong MAX_NO_NEW_OR_REPEATED_DATA = ColLong("MAX-NO-NEW-OR-REPEATED-DATA");
		private final ColDefLong MIN_OK_STATE_INIT = ColLong("MIN-OK-STATE-INIT");
		private final ColDefLong MIN_OK_STATE_INVALID = ColLong("MIN-OK-STATE-INVALID");
		private final ColDefLong MIN_OK_STATE_VALID = ColLong("MIN-OK-STATE-VALID");
		private final ColDefLong OFFSET = ColLong("OFFSET");
		private final ColDefString PROFILE_BEHAVIOR = ColString("PROFILE-BEHAVIOR");
		private final ColDefLong SYNC_COUNTER_INIT = ColLong("SYNC-COUNTER-INIT");
		private final ColDefLong UPPER_HEADER_BITS_TO_SHIFT = ColLong("UPPER-HEADER-BITS-TO-SHIFT");
		private final ColDefLong WINDOW_SIZE = ColLong("WINDOW-SIZE");

		@Override
		protected boolean processRow(Row row) {
			SystemModel systemModel = SystemModel();
			String protectionName = NAME.getValue();
			E2EProtection e2eProtection = systemModel.getE2EProtection(protectionName);
			e2eProtection.setMaxDeltaCounter(MAX_DELTA_COUNTER.getValue());
			e2eProtection.setMaxErrorStateInit(MAX_ERROR_STATE_INIT.getValue());
			e2eProtection.setMaxErrorStateInvalid(MAX_ERROR_STATE_INVALID.getValue());
			e2eProtection.setMaxErrorStateValid(MAX_ERROR_STATE_VALID.getValue());
			e2eProtection.setMaxNoNewOrRepeatedData(MAX_NO_NEW_OR_REPEATED_DATA.getValue());
			e2eProtection.setMinOkStateInit(MIN_OK_STATE_INIT.getValue());
			e2eProtection.setMinOkStateInvalid(MIN_OK_STATE_INVALID.getValue());
			e2eProtection.setMinOkStateValid(MIN_OK_STATE_VALID.getValue());
			e2eProtection.setOffset(OFFSET.getValue());
			e2eProtection.setProfileName(PROFILE.getValue());
			e2eProtection.setProfileBehavior(PROFILE_BEHAVIOR.getValue());
			e2eProtection.setSyncCounterInit(SYNC_COUNTER_INIT.getValue());
			e2eProtection.setUpperHeaderBitsToShift(UPPER_HEADER_BITS_TO_SHIFT.getValue());
			e2eProtection.setWindowSize(WINDOW_SIZE.getValue());
			return true;
		}
	}

	/**
	 * Reads fixed cells instead of per-row columns; the FD baud rate cell must not be empty.
	 */
	private class SheetChannel extends SheetDef<SheetChannel> {
		private final CellDefString CHANNEL_NAME  = new CellDefString(this, "Name", 1, 0);
		private final CellDefString IS_CANFd	  = new CellDefString(this, "CanFD", 1, 1);
		private final CellDefInteger BAUDRATE = new CellDefInteger(this, "BaudRate", 1, 2);
		private final CellDefInteger BAUDRATE_FD = new CellDefInteger(this, "BaudRateFD", 1, 3).AllowEmpty(false);

		@Override
		public boolean validateSheet(Sheet sheet) {
			boolean isValid = super.validateSheet(sheet);	
			
			// This value is only logged and is not used anywhere else.
			String me = new CellDefString(this, "Name", 0, 1).getValue();			
			Log.get().Info("Me " + me);
			
			// Setting properties only from base config file 
			
			if(m_ChannelName == null)
				m_ChannelName = CHANNEL_NAME.getValue();
			
			m_IsCanFd = IS_CANFd.getValue().equals("TRUE");
			
			// A baud rate or channel name that is already set is kept, and the sheet only supplies
			// missing values.
			if(m_BaudRate == null)
				m_BaudRate = BAUDRATE.getValue();
			
			if( m_BaudRateCanFd == null)
				m_BaudRateCanFd = BigInteger.valueOf(BAUDRATE_FD.getValue());
			
			return isValid;
		}

		@Override
		protected boolean processRow(Row row) {
			Log.get().Info("Using channel name '%s'", m_ChannelName);
			// Creates the network from the fields that validateSheet filled, so validate() must
			// run before process().
			m_Network = SystemModel().createNetwork(m_ChannelName, NetworkCan.class);
			m_Network.setBaudrate(m_BaudRate);
			m_Network.setBaudrateCanFd(m_BaudRateCanFd);
			return true;
		}
	}

	/**
	 * Row validation is turned on for the channel and message sheets but not for the E2E sheet.
	 */
	SheetChannel COL_CHANNEL = new SheetChannel().SheetName("ChannelInformation").HeaderRow(0).ValidateRows(true);
	SheetMessage COL_MSG = new SheetMessage().SheetName("Messages").HeaderRow(0).ValidateRows(true);
	SheetE2E COL_E2E = new SheetE2E().SheetName("E2EProtection").HeaderRow(0);


	/**
	 * BIG_ENDIAN maps to most significant byte first and LITTLE_ENDIAN to most significant byte
	 * last; lookups are exact, so case matters.
	 */
	private static final Map<String, ByteOrderEnum> EndiannessMapping = new LinkedHashMap<String, ByteOrderEnum>();

	static {
		EndiannessMapping.put("OPAQUE", ByteOrderEnum.OPAQUE);
		EndiannessMapping.put("BIG_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST);
		EndiannessMapping.put("LITTLE_ENDIAN", ByteOrderEnum.MOST_SIGNIFICANT_BYTE_LAST);
	}

	/**
	 * Rounds to 10 decimal places by scaling, rounding to a long and scaling back, so
	 * 1.23456789012 becomes 1.2345678901.
	 */
	double roundDouble(double value) {
		return Math.round(value * 10000000000.0) / 10000000000.0;
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}
}
