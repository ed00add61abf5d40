/*
 * Reads one worksheet of a workbook through Apache POI, found by SheetName. Header cells in
 * HeaderRow are matched against ColDefs, and validate reports each required column that found no
 * match. validateSheet(Workbook) runs that header check and then, when ValidateRows is set, calls
 * validateRow on each data row. processSheet(Workbook) walks the data rows through
 * processSheetPre, processRow and processSheetPost. The fluent setters return the subclass type T
 * so calls can be chained.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XlsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public abstract class SheetDef<T extends SheetDef> {

	private String SheetName;
	/**
	 * Zero-based POI row index of the header; data rows are the rows after it.
	 */
	private int HeaderRow;
	/**
	 * Column index whose empty cell ends the row loop of processSheet.
	 */
	private int NotEmptyColumn;

	/**
	 * Public; holds the row being handled and, after a loop ends, the last row taken from the
	 * iterator.
	 */
	public Row CurrentRow;
	public Sheet CurrentSheet;

	private boolean ValidateRows = false;

	boolean optional = false;

	/** Checks/validates the columns */
	public boolean validateSheet(Workbook workbook) {

		// get sheet
		CurrentSheet = workbook.getSheet(SheetName);

		if (CurrentSheet != null) {

			Log.get().StartSection("Validating sheet '%s'", SheetName).print();

			if (checkColumnHeaders(CurrentSheet, HeaderRow)) {

				// Rows are validated only when every required header was found; that result also
				// closes the log section.
				return Log.get().EndSection(validateSheet(CurrentSheet));
			}

			return Log.get().EndSection(false);

		} else {

			// A missing optional sheet counts as valid.
			if (optional) {

				Log.get().Info("Optional sheet not found: '%s'", SheetName);
				return true;

			} else {

				Log.get().Error("Sheet not found: '%s'", SheetName);
				return false;
			}
		}
	}

	/** Validates the rows of the current sheet */
	public boolean validateSheet(Sheet sheet) {

		boolean valid = true;

		if (ValidateRows) {

			// The loop below consumes rows up to and including the first one numbered HeaderRow or
			// higher, so the header row itself is skipped.
			Iterator<Row> iterator = sheet.iterator();

            while(iterator.hasNext() && iterator.next().getRowNum()<HeaderRow);

			while (iterator.hasNext()) {

				CurrentRow = iterator.next();

				Log.get().Debug("Row %d",CurrentRow.getRowNum());

				// An empty first cell ends validation and returns the result collected so far
				// in valid.
				if (XlsUtil.getCellString(CurrentRow,0).isEmpty())
					return valid;

				// The non-short-circuit &= keeps checking later rows after a failing one.
				valid &= validateRow(CurrentRow);
			}
		}

		return valid;
	}

	/*Hook for subclasses to validate a single row; returns true if the row is valid */
	protected boolean validateRow(Row row)
	{
		return true;
	}

	public T optional(boolean isOptional) {
		this.optional = isOptional;
		return (T) this;
	}

	/** Processes the current sheet */
	public boolean processSheet(Workbook workbook) {

		// get sheet
		CurrentSheet = workbook.getSheet(SheetName);

		if (CurrentSheet != null) {

			return processSheet(CurrentSheet);

		} else {

			if (optional) {

				// Unlike validateSheet, a missing optional sheet is skipped without logging.
				return true;

			} else {

				Log.get().Error("Sheet not found: '%s'", SheetName);
				return false;
			}
		}

	}

	/*called before processing the first row*/
	protected boolean processSheetPre(Sheet sheet)
	{
		Log.get().StartSection("Processing sheet '%s'", SheetName).print();
		return true;
	}

	/*called after processing the last row*/
	protected boolean processSheetPost(Sheet sheet)
	{
		return Log.get().EndSection(true);
	}

	protected boolean processSheet(Sheet sheet)
	{
		Iterator<Row> iterator = sheet.iterator();

        boolean valid = true;
		int lastIdx;
		while(iterator.hasNext() && iterator.next().getRowNum()<HeaderRow);

		// processSheetPre runs after the header rows are consumed and before the first data row.
		valid &= processSheetPre(sheet);
		lastIdx = HeaderRow;

		while (iterator.hasNext()) {

			CurrentRow = iterator.next();

			// A row ends the loop if its NotEmptyColumn cell is empty or its number skips one,
			// because the iterator leaves out absent rows. With HeaderRow 2 and rows 3, 4 and 6,
			// only 3 and 4 are processed.
			if (XlsUtil.getCellString(CurrentRow,NotEmptyColumn).isEmpty()) break;

			if (CurrentRow.getRowNum()!=lastIdx+1) break;
			else lastIdx = CurrentRow.getRowNum();

			valid &= processRow(CurrentRow);
		}

		// processSheetPost runs even when no data row was processed.
		valid &= processSheetPost(sheet);

		return valid;
	}

	protected abstract boolean processRow(Row row);

	boolean checkColumnHeaders(Sheet sheet, int rowIdx) {

		Row headerRow = sheet.getRow(rowIdx);

		boolean valid = true;

		for (int i = 0; i < headerRow.getLastCellNum(); i++) {

			checkColumnHeader(headerRow, i);
		}

		valid &= validate();

		return valid;
	}

	void checkColumnHeader(Row row, int idx) {

		Cell cell = row.getCell(idx);

		// The first ColDef whose checkColumn accepts the cell claims it, and later ColDefs are not
		// tried.
		for (ColDef colDef : ColDefs) {

			if (colDef.checkColumn(cell))
				return;
		}
	}

	boolean validate() {

		boolean valid = true;

		// check if all columns were found
		for (ColDef colDef : ColDefs) {

			// A null idx means no header cell matched this column.
			if (colDef.idx == null) {

				if (!colDef.optional) {
					Log.get().Error("Column not found: '%s'", colDef.name);
					valid = false;

				} else {

					Log.get().Info("Optional column not found: '%s'",
							colDef.name);
				}
			}
		}

		return valid;
	}

	public T ValidateRows(boolean validate) {
		ValidateRows = validate;
		return (T) this;
	}

	public T SheetName(String SheetName) {
		this.SheetName = SheetName;
		return (T) this;
	}

	public T HeaderRow(Integer HeaderRow) {
		this.HeaderRow = HeaderRow;
		return (T) this;
	}

	public T NotEmptyColumn(Integer NotEmptyColumn) {
		this.NotEmptyColumn = NotEmptyColumn;
		return (T) this;
	}

    /**
     * checkColumnHeader and validate both walk this list.
     */
    public final List<ColDef> ColDefs =new ArrayList<>();
    public final List<CellDef> CellDefs =new ArrayList<>();

	public ColDefString ColString(String name) {
		return new ColDefString(this, name);
	}

	public <T extends Enum<T>> ColDefEnum<T> ColEnum(Class<T> type, String name) {
		return new ColDefEnum<T>(this,type, name);
	}

	public ColDefLong ColLong(String name) {
		return new ColDefLong(this, name);
	}

	public ColDefInteger ColInteger(String name) {
		return new ColDefInteger(this, name);
	}

	public ColDefDouble ColDouble(String name) {
		return new ColDefDouble(this, name);
	}

}
