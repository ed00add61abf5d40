/*
 * Reads a column as Boolean from boolean, numeric, text or formula cells.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColBoolean<R extends XlsRow> extends XlsColBase<R, Boolean> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	protected Boolean loadCellValue(Cell cell, CellType cellType) {
		switch (cellType) {
		case BOOLEAN:
			return cell.getBooleanCellValue();

		case ERROR:
			return null;

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		case NUMERIC:
			// Only positive numbers are true: 1 gives true, while 0 and -1 give false.
			return cell.getNumericCellValue() > 0;

		case STRING:
			// True only for the text true in any letter case; "yes" or "1" give false.
			return Boolean.valueOf(cell.getStringCellValue());

		case BLANK:
		case _NONE:
			// Blank cells give false, not null, so the annotated default applies only to a missing
			// cell or an error cell.
			return false;

		default:
			return null;
		}
	}

	@Override
	Boolean doGetDefault(XlsColDefault annotation) {
		return annotation._boolean();
	}
}
