/*
 * Reads a fixed cell as text: a number gives its formatted value, a formula its numeric or text
 * result, a boolean TRUE/FALSE, and empty, error or missing cells give the default.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

/**
 * Formula cells are returned as String
 *
 */
public class CellDefString extends CellDef<CellDefString, String>
{

  public CellDefString(final SheetDef<?> list, final String name, final Integer column, final Integer row)
  {
    super(list, name, column, row);
  }

  @Override
  public String getValue(final Cell cell, final String defaultValue)
  {
    if (cell != null)
      switch (cell.getCellTypeEnum()) {
      case NUMERIC:
        // Formats with six decimals in the default locale, so 2.5 becomes 2.500000 under a
        // dot-decimal locale.
        return String.format("%f", cell.getNumericCellValue());
      case STRING:
        return cell.getStringCellValue();
      case FORMULA:
        if (cell.getCachedFormulaResultTypeEnum() == CellType.NUMERIC)
          return String.format("%f", cell.getNumericCellValue());
        return cell.getStringCellValue();
      case BOOLEAN:
        return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
      case BLANK:
      case _NONE:
        this.logEmpty(cell);
        break;
      case ERROR:
        break;
      }
    return defaultValue;
  }
}
