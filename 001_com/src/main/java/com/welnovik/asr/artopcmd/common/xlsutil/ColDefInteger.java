/*
 * Reads a column as an Integer: numbers are truncated, formulas are re-dispatched on their cached
 * result type, and text is parsed in the configured base or, with a 0x prefix, in base 16.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public class ColDefInteger extends ColDef<ColDefInteger, Integer>
{
  Integer m_Base = 10;

  ColDefInteger(final SheetDef<?> list, final String name)
  {
    super(list, name);
  }

  @SuppressWarnings("deprecation")
  private Integer getValue(final Row row, final Cell cell, final Integer defaultValue, final CellType type)
  {
    switch (type) {
    case  NUMERIC:
      // The cast truncates, so 2.9 gives 2.
      return (int) cell.getNumericCellValue();
    case  FORMULA:
      return getValue(row, cell, defaultValue, cell.getCachedFormulaResultTypeEnum());
    case STRING:
      String stringValue = cell.getStringCellValue();
      Integer base = this.m_Base;
      // The prefix overrides Base(); with Base(8), "17" gives 15 while "0x17" gives 23.
      if (stringValue.startsWith("0x")) {
        stringValue = stringValue.replaceAll("0x", "");
        base = 16;
      }
      try {
        return Integer.parseInt(stringValue, base);
      } catch (@SuppressWarnings("unused") NumberFormatException e) {
        if (this.validate)
          Log.get().Error(String.format("invalid cell value [%s : %d]: %s", this.name, row.getRowNum(), stringValue));
      }
      break;
    case BLANK:
    case _NONE:
      this.logEmpty(row);
      break;
    case BOOLEAN:
    default:
      // Booleans and error cells never convert; they return the default and are logged only when
      // validate is on.
      if (this.validate)
        Log.get().Error(String.format("invalid cell value [%s : %d]", this.name, row.getRowNum()));
    }
    return defaultValue;
  }

  @Override
  public Integer getValue(final Row row, final Integer defaultValue)
  {
    Cell cell = row.getCell(idx);
    if (cell != null) {
      return getValue(row, cell, defaultValue, cell.getCellTypeEnum());
    }
    return defaultValue;
  }

  /**
   * Sets the radix for unprefixed text, 10 by default; Base(16) turns "FF" into 255.
   */
  public ColDefInteger Base(final Integer base)
  {
    this.m_Base = base;
    return this;
  }
}
