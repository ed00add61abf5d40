/*
 * Reads a column as a Long: numbers are truncated, numeric formulas are read directly, and other
 * formulas and text are parsed in base 10 or, after a 0x prefix, in base 16.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public class ColDefLong extends ColDef<ColDefLong, Long>
{
  ColDefLong(final SheetDef<?> list, final String name)
  {
    super(list, name);
  }

  @Override
  public Long getValue(final Row row, final Long defaultValue)
  {
    Cell cell = row.getCell(idx);
    if (cell != null) {
      switch (cell.getCellTypeEnum()) {
      case NUMERIC:
        // Values beyond the long range saturate under the cast, so 1e20 gives Long.MAX_VALUE.
        return (long) cell.getNumericCellValue();
      // A formula with a numeric cached result is read as a number; otherwise it is read through
      // its text result.
      case FORMULA:
        if (cell.getCachedFormulaResultTypeEnum() == CellType.NUMERIC)
          return (long) cell.getNumericCellValue();
        //$FALL-THROUGH$
      case STRING: {
        String stringValue = cell.getStringCellValue();
        int base = 10;
        // Base 10 is fixed otherwise, as this class has no Base() setter; "0xFFFFFFFFFF" gives
        // 1099511627775, beyond the int range.
        if (stringValue.startsWith("0x")) {
          stringValue = stringValue.replaceAll("0x", "");
          base = 16;
        }

        try {
          return Long.parseLong(stringValue, base);
        } catch (@SuppressWarnings("unused") NumberFormatException e) {
          if (this.validate)
            Log.get().Error(String.format("Invalid cell value [%s : %d]: %s", this.name, row.getRowNum(), stringValue));
        }
        break;
      }
      case BLANK:
      case _NONE:
        this.logEmpty(row);
        break;
      default:
        // Booleans and error cells give the default, logged only when validate is on.
        if (this.validate)
          Log.get().Error(String.format("Invalid cell value [%s : %d]", this.name, row.getRowNum()));
      }
    }
    return defaultValue;
  }
}
