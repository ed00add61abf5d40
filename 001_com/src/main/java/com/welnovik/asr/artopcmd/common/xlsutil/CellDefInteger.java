/*
 * Reads a fixed cell as an Integer: numbers are truncated, text is parsed as decimal or, with a 0x
 * prefix, as hexadecimal, and anything else yields the default.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class CellDefInteger extends CellDef<CellDefInteger, Integer>
{
  public CellDefInteger(final SheetDef<?> list, final String name, final Integer column, final Integer row)
  {
    super(list, name, column, row);
  }

  @Override
  public Integer getValue(final Cell cell, final Integer defaultValue)
  {
    if (cell != null) {
      switch (cell.getCellTypeEnum()) {
      case NUMERIC:
        // The cast drops the fraction toward zero, so 3.7 gives 3 and -3.7 gives -3.
        return (int) cell.getNumericCellValue();
      case FORMULA:
        if (cell.getCachedFormulaResultTypeEnum() == CellType.NUMERIC)
          return (int) cell.getNumericCellValue();
        //$FALL-THROUGH$
      case STRING: {
        String stringValue = cell.getStringCellValue();
        if (stringValue.startsWith("0x")) {
          // For "0x1F" the prefix is stripped and "1F" parses in base 16 to 31.
          return Integer.parseInt(stringValue.replaceAll("0x", ""), 16);
        }
        try {
          return Integer.parseInt(stringValue);
        } catch (NumberFormatException e) {
          this.logInvalid(cell, stringValue);
        }
        break;
      }
      case BLANK:
      case _NONE:
        this.logEmpty(cell);
        break;
      case ERROR:
      default:
        this.logInvalid(cell, "");
      }
    }
    return defaultValue;
  }
}
