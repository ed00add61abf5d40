/*
 * Reads a column as Long in the same way as the Integer column, with 64-bit range.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColLong<R extends XlsRow> extends XlsColBase<R, Long> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	public Long loadCellValue(Cell cell, CellType cellType) {

		switch (cellType) {
		case NUMERIC:
			// Truncates toward zero, e.g. 2.9 gives 2.
			return (long) cell.getNumericCellValue();

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		case STRING:
			String stringValue = cell.getStringCellValue();
			try {

				// A sign before the prefix, as in "-0x10", skips the hex branch and fails the
				// decimal parse, so the cell is logged invalid.
				if (stringValue.startsWith("0x")) {
					return Long.parseLong(stringValue.replaceAll("^0x", ""), 16);
				}

				return Long.parseLong(stringValue);

			} catch (NumberFormatException e) {
				logInvalid(cell, stringValue);
				return null;
			}

		case BLANK:
		case _NONE:
			return null;

		default:
			logInvalid(cell, "");
			return null;
		}

	}

	@Override
	Long doGetDefault(XlsColDefault annotation) {
		// The long default is used as it is; no string form is read.
		return annotation._long();
	}
}
