/*
 * Reads a column as Double from numeric cells, parsable text such as "1e3" (1000.0) or formula
 * results. Unparsable text and non-blank cells of other types are logged invalid and read as null.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColDouble<R extends XlsRow> extends XlsColBase<R, Double> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	protected Double loadCellValue(Cell cell, CellType cellType) {

		switch (cellType) {
		case NUMERIC:
			return cell.getNumericCellValue();

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		case STRING:
			String stringValue = cell.getStringCellValue();
			try {
				return Double.parseDouble(stringValue);
			} catch (NumberFormatException e) {
				logInvalid(cell, stringValue);
				return null;
			}

		// Blank cells are not logged here; loadCell decides the outcome from the default and
		// XlsAllowEmpty.
		case BLANK:
		case _NONE:
			return null;

		default:
			logInvalid(cell, "");
			return null;
		}

	}

	@Override
	Double doGetDefault(XlsColDefault annotation) {
		return annotation._double();
	}

}
