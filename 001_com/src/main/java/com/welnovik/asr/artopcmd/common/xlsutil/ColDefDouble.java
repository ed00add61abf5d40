/*
 * Reads a column as a Double: numbers pass through, formulas are re-dispatched on their cached
 * result type, text is parsed, and empty, unparsable or other cells yield the default.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public class ColDefDouble extends ColDef<ColDefDouble, Double>
{
  ColDefDouble(final SheetDef<?> list, final String name)
  {
    super(list, name);
  }

  @Override
  public Double getValue(final Row row, final Double defaultValue)
  {
    Cell cell = row.getCell(idx);
    if (cell != null) {
      return getValue(cell, defaultValue, cell.getCellTypeEnum());
    }
    return defaultValue;
  }

  @SuppressWarnings("deprecation")
  private Double getValue(final Cell cell, final Double defaultValue, final CellType cellType)
  {
    switch (cellType) {
    case NUMERIC:
      return cell.getNumericCellValue();
    case FORMULA:
      // Recurses once with the cached result type, so a formula cached as text is parsed like a
      // STRING cell.
      return getValue(cell, defaultValue, cell.getCachedFormulaResultTypeEnum());
    case STRING: {
      try {
        // For "2.5" this returns 2.5; "n/a" throws, the exception is swallowed, and the value is
        // logged with sheet, column and row when validate is on.
        return Double.parseDouble(cell.getStringCellValue());
      } catch (@SuppressWarnings("unused") Exception e) {
        // fall through to logging and return default Double
      }
      if (validate) {
        Log.get().Error("Unexpected value '" + cell.getStringCellValue() + "' in '"
            + cell.getSheet().getSheetName() + "' sheet, column '" + cell.getColumnIndex()
            + "', row '" + cell.getRowIndex() + "'");
      }
      break;
    }
    case BLANK:
    case _NONE:
      logEmpty(cell);
      break;
    default:
    }
    return defaultValue;
  }
}
