/*
 * Reads a column as an enum constant by matching cell text to constant names without regard to
 * case. The enum class comes from an XlsColEnumType annotation when one is present. The default
 * value is looked up with the same name matching.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColEnumType;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

@SuppressWarnings("unchecked")
public class XlsColEnum<R extends XlsRow, T extends Enum<T>> extends XlsColBase<R, T> {

	@Override
	boolean validate() {
		return false;
	}

	@Override
	protected T loadCellValue(Cell cell, CellType cellType) {

		switch (cellType) {

		case FORMULA:
			return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());

		// The text is not trimmed, so " RED" does not match a constant named RED.
		case STRING:
			return getEnumValue(cell.getStringCellValue());

		case NUMERIC:
		case BOOLEAN:
		case ERROR:
		case BLANK:
		case _NONE:
			// Non-text cells give null without logging, and loadCell then applies the default or
			// the empty check.
			return null;

		default:
			return null;
		}
	}

	private T getEnumValue(String stringValue) {
		Class<T> type = this.getEnumClass();

		for (T val : type.getEnumConstants()) {
			if (val.name().equalsIgnoreCase(stringValue)) {
				return val;
			}
		}

		// This path sets isValid itself and logs by column id, with no sheet address.
		isValid = false;
		Log().Error("%s : '%s' is not in range %s", getId(), stringValue, Arrays.toString(type.getEnumConstants()));

		return null;
	}

	private Class<T> getEnumClass() {

		XlsColEnumType annotation = getAnnotation(XlsColEnumType.class);
		if (annotation != null) {
			return (Class<T>) annotation.type();
		}

		// Without the annotation, the class is taken from the first actual type argument of the
		// runtime class's generic superclass.
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	@Override
	T doGetDefault(XlsColDefault annotation) {
		// If the default name matches no constant, the mismatch is logged and value stays null, so
		// the empty check in loadCell may report it as well.
		return getEnumValue(annotation._string());
	}

}
