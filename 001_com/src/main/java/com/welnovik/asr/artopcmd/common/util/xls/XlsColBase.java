/*
 * Reads one typed cell per row of a spreadsheet. XlsColDef holds what is found once from the
 * header row: the owning field, the column index and the column class. For each data row, loadRow
 * creates a new column object of that class, links it to the row and stores it in the row's field.
 * loadCell then converts the cell, falls back to an annotated default and checks for an empty
 * value. Subclasses supply the conversion for each cell type and the default.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsAllowEmpty;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsIsOptional;

import eb.tresos.generic.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public abstract class XlsColBase<R extends XlsRow, T> extends XlsBase<XlsRow> {

	public static class XlsColDef {
		Field field;
		/**
		 * Stays null until a header cell matches, and stays null for an optional column that is
		 * not found, so every row then reads a null cell.
		 */
		Integer colIndex;
		Class<? extends XlsColBase<?, ?>> colClass;
		String name;
		XlsRow.RowDef rowDef;

		@SuppressWarnings("unchecked")
		XlsColDef(Field field, XlsRow.RowDef rowDef) {
			this.field = field;
			this.rowDef = rowDef;

			field.setAccessible(true);
			this.colClass = (Class<? extends XlsColBase<?, ?>>) field.getType();
		}

		Log Log() {
			return this.rowDef.Log();
		}

		boolean loadHeaderRow(Row header) {
			String colName = getAnnotation(XlsColName.class).name();

			// Scans the header cells from left to right and takes the first match, comparing
			// trimmed text without regard to case; e.g. the header " Port Name " matches the name
			// "port name".
			for (int i = 0; i < header.getLastCellNum(); i++) {
				Cell cell = header.getCell(i);

				// getStringCellValue is called only on header cells holding text (directly or as a
				// cached formula result); other cells never match.
				if (cell != null && (cell.getCellTypeEnum() == CellType.STRING
						|| (cell.getCellTypeEnum() == CellType.FORMULA
								&& cell.getCachedFormulaResultTypeEnum() == CellType.STRING))
						&& colName.equalsIgnoreCase(cell.getStringCellValue().trim())) {

					this.colIndex = i;
					this.name = colName;

					Log().Info("Found '%s' at '%s'", colName, this.colIndex);
					return true;
				}
			}

			// A missing optional column still counts as success, so loading goes on.
			if (isOptional()) {
				Log().Info("Optional column not found: '%s'", colName);
				return true;
			} else {
				Log().Error("Mandatory column not found: '%s'", colName);
				return false;
			}
		}

		<A extends Annotation> A getAnnotation(Class<A> type) {

			// A field annotation wins over one on the field's declared column class.
			A annotation = field.getAnnotation(type);
			if (annotation != null) {
				return annotation;
			}

			return field.getType().getAnnotation(type);
		}

		boolean isOptional() {
			XlsIsOptional annotation = getAnnotation(XlsIsOptional.class);
			if (annotation != null) {
				return annotation.isOptional();
			}
			return false;
		}

		boolean loadRow(XlsRow xlsRow, Row row) {
			try {
				// A new column object is made for each row, so value and isValid never carry over
				// between rows.
				XlsColBase<XlsRow, ?> xlsCol = (XlsColBase<XlsRow, ?>) newSubclass(xlsRow, colClass);
				xlsCol.def = this;
				xlsCol.row = xlsRow;

				// init also sets field, which annotation lookup during loadCell depends on, so it
				// must run first.
				xlsCol.init(xlsRow, field);

				Cell cell = colIndex == null ? null : row.getCell(colIndex);
				return xlsCol.loadCell(cell);

			} catch (IllegalArgumentException e) {
				throw new RuntimeException("failed to initialize xls parser", e);
			}
		}
	}

	XlsColDef def;
	protected R row;
	T value;
	/**
	 * Starts true, is cleared by logInvalid or by a failed enum lookup, and is never set back to
	 * true.
	 */
	boolean isValid = true;

	boolean allowEmpty() {
		XlsAllowEmpty annotation = getAnnotation(XlsAllowEmpty.class);
		if (annotation != null) {
			return annotation.allowEmpty();
		}
		return false;
	}

	@Override
	boolean validate() {
		return false;
	}

	public boolean loadCell(Cell cell) {

		if (cell != null) {
			this.value = loadCellValue(cell);
		}

		// The default covers both a missing cell and a cell that converted to null, such as a
		// blank one.
		if (this.value == null) {
			this.value = getDefault();
		}

		// A parse error has already cleared isValid in logInvalid, so a default that fills value
		// afterwards still leaves the result false.
		if (this.value == null && !allowEmpty()) {
			this.isValid = false;
			logInvalid(cell, "<Empty>");
		}

		return this.isValid;
	}

	private T getDefault() {
		XlsColDefault annotation = getAnnotation(XlsColDefault.class);
		if (annotation != null) {
			return doGetDefault(annotation);
		}
		return null;
	}

	abstract T doGetDefault(XlsColDefault annotation);

	protected T loadCellValue(Cell cell) {
		return loadCellValue(cell, cell.getCellTypeEnum());
	}

	protected abstract T loadCellValue(Cell cell, CellType cellType);

	void logInvalid(Cell cell, String stringValue) {
		this.isValid = false;
		if (cell == null) {
			// missing cell: no sheet address available
			Log().Error("Invalid cell value : %s = '%s'", getId(), stringValue);
			return;
		}
		Log().Error("Invalid cell value : %s/%s = '%s'", cell.getSheet().getSheetName(), cell.getAddress().toString(),
				stringValue);
	}

	public T getValue() {
		return value;
	}

	public T getValue(T def) {
		T value = getValue();
		return value == null ? def : value;
	}

	public String getId() {
		// Joins, with dots, the name reached through the row's table and its parent, the column
		// name and the row number; for an optional column that was not found, the middle part
		// reads null.
		return this.row.table.parent.name + "." + def.name + "." + this.row.rowNumber;
	}

}
