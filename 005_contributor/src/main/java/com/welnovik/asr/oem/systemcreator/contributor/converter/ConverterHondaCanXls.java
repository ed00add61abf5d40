/*
 * Converts a CAN signal spreadsheet into a single CAN network of the system model, with one signal
 * per row. process opens the workbook at m_Path, creates the network named by m_ChannelName with a
 * fixed baud rate, and parses the first two sheets into it in order. ParseSheet reads fixed column
 * positions and, for each row, obtains the message and its PDU, optionally a signal group, and
 * adds a new signal with layout, scaling, descriptions and receivers. The network field is shared
 * state that process sets before ParseSheet uses it. validate performs no checks and always
 * returns true.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.system.fibex.fibex4can.cancommunication.CanAddressingModeType;

import com.welnovik.asr.artopcmd.common.ExcelReader;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.DataElementBase;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.MessageCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NamedObject;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.NetworkCan;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.PduISignal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.Signal;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.IOException;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Convert Honda CAN xls format to SystemModel
 */
@Deprecated
@DocIsHidden
public class ConverterHondaCanXls extends Converter
{
	/**
	 * Set in process before any sheet is parsed; ParseSheet dereferences it on every row.
	 */
	NetworkCan m_Network;


	@Override
	public String getFileArgument()
	{
		return "HondaCanXls";
	}


	@Override
	public boolean validate()
	{
		// should validate the file exists, is not empty, etc
		boolean valid = true;
		return valid;
	}


	@Override
	public void process() throws IOException
	{
		System.out.println("[INFO] Using channel name '" + m_ChannelName + "'");

		ExcelReader excelReader = new ExcelReader(m_Path);
		Workbook workbook = excelReader.open();

		m_Network = SystemModel().createNetwork(m_ChannelName, NetworkCan.class);
		m_Network.setBaudrate(500);

		// Sheets 0 and 1 both fill the same network; any further sheets are ignored.
		ParseSheet(workbook.getSheetAt(0));
		ParseSheet(workbook.getSheetAt(1));

		excelReader.close();
	}


	private void ParseSheet(Sheet sheet)
	{
		SystemModel systemModel = SystemModel();

		// The first row is treated as a header, and parsing of a sheet stops at the first row
		// whose column 0 is missing or empty, so rows after such a gap are ignored.
		Iterator<Row> iterator = sheet.iterator();
		// throw the first row away
		iterator.next();
		while (iterator.hasNext()) // iterate all signals
		{
			Row row = iterator.next();
			if (row.getCell(0) == null || row.getCell(0).getStringCellValue().equals(""))
			{
				return;
			}

			String signalName = row.getCell(2).getStringCellValue();
			String senderName = row.getCell(0).getStringCellValue();
			// Receivers are comma separated; an empty cell yields a single empty string, which the
			// check near the end of the loop turns into a warning.
			String[] receiverNames = row.getCell(1).getStringCellValue().split(",");

			String messageName = row.getCell(3).getStringCellValue();
			MessageCan message = m_Network.getMessage(messageName, MessageCan.class);

			// The PDU uses the same name as its message.
			PduISignal pdu = message.getPdu(messageName);
			NamedObject object = pdu;
			// When the -ForceSignalGroups argument is given, signals go into the group
			// "SG_<message>" inside the PDU instead of directly into the PDU.
			if (Main.instance.Arguments.get("-ForceSignalGroups") != null)
			{

				object = pdu.getSignalGroup("SG_" + messageName);
			}

			// The ID is parsed as hexadecimal, e.g. "1A0" becomes 416.
			int Id = Integer.parseInt(row.getCell(4).getStringCellValue(), 16);
			message.setId(Id);

			String idTypeString = row.getCell(5).getStringCellValue();
			if (idTypeString.equals("Extended"))
			{
				message.setIdType(CanAddressingModeType.EXTENDED);
			}
			else if (idTypeString.equals("Standard"))
			{
				message.setIdType(CanAddressingModeType.STANDARD);
			}
			else
			{
				// An unknown ID type is only reported; the message's ID type is not set.
				System.out.println("[ERROR] unexpected id Type '" + idTypeString + "' for message '" + messageName + "'");
			}

			message.setCanFD(false);

			String txTypeString = row.getCell(6).getStringCellValue();
			if (txTypeString.equals("Cyclic"))
			{
				pdu.setCyclic(true);
			}

			// round the ms value
			pdu.setCycleTime(Math.round(row.getCell(7).getNumericCellValue()) / 1000.0);

			// Column 8 sets both the message DLC and the PDU size.
			message.setDlc((int) row.getCell(8).getNumericCellValue());
			pdu.setSize((int) row.getCell(8).getNumericCellValue());

			Signal signal = new Signal(signalName);
			((DataElementBase) object).setChild(signal);
			signal.setSender(systemModel.getEcu(senderName));

			// layout is given as "startByte.startBit-endByte.endBit";
			// the bits are mirrored within the byte before computing size and position

			String[] layout = row.getCell(9).getStringCellValue().split("[.-]");
			// Bits are mirrored as 7 minus the given bit. For "0.3-0.0", startBit is 4 and endBit
			// is 7, so the size is 7 - 4 + 1 = 4 and the position is 0*8 + (7-4) = 3. For
			// "1.7-1.0", the size is 8 and the position is 15.
			int startBit = 7 - Integer.parseInt(layout[1]);
			int startByte = Integer.parseInt(layout[0]);
			int endBit = 7 - Integer.parseInt(layout[3]);
			int endByte = Integer.parseInt(layout[2]);
			int signalSize = endByte * 8 + endBit - (startByte * 8 + startBit) + 1;
			int signalPos = startByte * 8 + (7 - startBit);
			signal.setSize(signalSize);
			signal.setStartPosition(signalPos);

			// Any text other than "Signed" makes the signal unsigned.
			boolean signalSigned = row.getCell(10).getStringCellValue().equals("Signed");
			signal.setType(signalSize, signalSigned);

			// The physical init value is turned into a raw value, e.g. an init of 10 with offset
			// -40 and factor 0.5 gives (10+40)/0.5 = 100.
			double initValue = roundDouble(row.getCell(11).getNumericCellValue());
			double factor = roundDouble(row.getCell(12).getNumericCellValue());
			double offset = roundDouble(row.getCell(13).getNumericCellValue());

			// calculate the rounded raw value.
			initValue = roundDouble((initValue - offset) / factor);
			signal.setFactor(factor);
			signal.setOffset(offset);
			signal.setInitValue(initValue);

			// Column 20 fills the default description and column 19 the Japanese one.
			signal.setDescription(row.getCell(20).getStringCellValue());
			signal.setDescription(LEnum.JA, row.getCell(19).getStringCellValue());

			// True unless the split produced a single empty string, which happens when the
			// receiver cell is empty.
			if (receiverNames.length > 1 || !receiverNames[0].equals(""))
			{
				for (String receiverName : receiverNames)
				{
					signal.addReceiver(systemModel.getEcu(receiverName));
				}
			}
			else
			{
				System.out.println("[WARNING] no receiver for signal '" + signalName + "'");
			}
		}
	}


	double roundDouble(double value)
	{
		// Rounds to ten decimal places, e.g. 0.1+0.2 = 0.30000000000000004 becomes 0.3.
		return ((double) (Math.round(value * 10000000000.0))) / 10000000000.0;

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
