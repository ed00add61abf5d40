/*
 * Reads a column as BigInteger. It accepts numbers, numeric text in decimal or 0x-prefixed hex,
 * and formulas through their cached result.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColBigInteger<R extends XlsRow> extends XlsColBase<R, BigInteger> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	public BigInteger loadCellValue(Cell cell, CellType cellType) {

		switch (cellType) {
		case NUMERIC:
			// BigDecimal drops the fraction toward zero, e.g. 12.7 gives 12.
			return BigDecimal.valueOf(cell.getNumericCellValue()).toBigInteger();

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		case STRING:
			String stringValue = cell.getStringCellValue();
			try {

				// Only a lowercase 0x prefix selects hex: "0x1F" gives 31, while "0X1F" goes to
				// the decimal parse and is logged invalid.
				if (stringValue.startsWith("0x")) {
					return new BigInteger(stringValue.replaceAll("^0x", ""), 16);
				}

				return new BigInteger(stringValue);

			} catch (NumberFormatException e) {
				logInvalid(cell, stringValue);
				return null;
			}

		case BLANK:
		case _NONE:
			return null;

		default:
			// Boolean and error cells are logged with an empty value and read as null.
			logInvalid(cell, "");
			return null;
		}

	}

	@Override
	BigInteger doGetDefault(XlsColDefault annotation) {
		// A non-empty string default takes precedence over the long default and is parsed as plain
		// decimal.
		if (!annotation._string().isEmpty()) {
			return new BigInteger(annotation._string());
		} else {
			return BigInteger.valueOf(annotation._long());
		}
	}
}
