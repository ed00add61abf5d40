/*
 * Reads a column as Integer from numeric cells, decimal or 0x-prefixed hex text, or formula
 * results.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColInteger<R extends XlsRow> extends XlsColBase<R, Integer> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	protected Integer loadCellValue(Cell cell, CellType cellType) {

		switch (cellType) {
		case NUMERIC:
			// The cast truncates toward zero, e.g. 7.9 gives 7 and -7.9 gives -7.
			return (int) cell.getNumericCellValue();

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		case STRING:
			String stringValue = cell.getStringCellValue();
			if (stringValue.startsWith("0x")) {
				try {
					// Hex is parsed as a signed int, so "0x7FFFFFFF" gives 2147483647, while
					// "0x80000000" fails and is logged invalid.
					return Integer.parseInt(stringValue.replaceAll("^0x", ""), 16);
				} catch (NumberFormatException e) {
					logInvalid(cell, stringValue);

					return null;
				}
			} else {

				try {
					return Integer.parseInt(stringValue);
				} catch (NumberFormatException e) {
					logInvalid(cell, stringValue);
					return null;
				}
			}

		case BLANK:
		case _NONE:
			return null;

		default:
			// Boolean and error cells end up here.
			logInvalid(cell, "");
			return null;
		}

	}

	@Override
	Integer doGetDefault(XlsColDefault annotation) {
		return annotation._int();
	}

}
