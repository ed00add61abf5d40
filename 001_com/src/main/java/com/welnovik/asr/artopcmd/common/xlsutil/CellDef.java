/*
 * Reads single fixed cells of a sheet, each addressed by a row and column given at construction.
 * The constructor registers the object in the owning sheet's CellDefs list. Each read fetches the
 * row from that sheet's CurrentSheet at call time, so the same definition follows whichever sheet
 * is current. Subclasses convert the cell; empty and invalid cells yield the default and are
 * logged only when allowEmpty is false or validate is true.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public abstract class CellDef<T extends CellDef, D>
{
  final String         name;

  Integer              idxRow;
  Integer              idxCol;

  SheetDef             sheet;

  CellDef(final SheetDef<?> list, final String name, final Integer col, final Integer row)
  {
    this.name = name;
    list.CellDefs.add(this);
    idxRow = row;
    idxCol = col;
    sheet = list;
  }

  public D getValue()
  {
    // Uses the default stored by Default(), which is null until set.
    return getValue(defaultValue);
  }

  public D getValue(final D defaultValue)
  {
    // A missing row returns the default without logging, unlike a blank cell, which goes through
    // logEmpty.
    Row row = sheet.CurrentSheet.getRow(idxRow);
    if (row != null) {
      Cell cell = row.getCell(idxCol);
      return getValue(cell, defaultValue);
    }
    return defaultValue;
  }

  public abstract D getValue(final Cell cell, final D defaultValue);

  boolean       validate = false;
  D             defaultValue;

  public T validate(final boolean validate)
  {
    this.validate = validate;

    // The unchecked cast to the self type T lets calls chain on the subclass, for example
    // validate(true).Default(0).
    return (T) this;
  }

  public T Default(final D defaultValue)
  {
    this.defaultValue = defaultValue;

    return (T) this;
  }

  boolean allowEmpty = true;

  public T AllowEmpty(final boolean allowEmpty)
  {
    this.allowEmpty = allowEmpty;
    return (T) this;
  }

  protected void logEmpty(final Cell cell)
  {
    if (!allowEmpty)
      Log.get().Error(String.format("invalid empty cell [%s : %d,%d]", name, idxRow, idxCol));
  }

  protected void logInvalid(final Cell cell, final String stringValue)
  {
    if (validate) {
      Log.get().Error(String.format("invalid cell value [%s : %d,%d]: %s", name, idxRow, idxCol, stringValue));
    }
  }

  /**
   * Formula cells are returned as String
   *
   * @param cell
   * @param defaultValue returned for missing, empty or error cells
   */
  public String getValueString(final Cell cell, final String defaultValue)
  {
    if (cell != null)
      switch (cell.getCellTypeEnum()) {
      case NUMERIC:
        // Formats with six decimals in the default locale, so 3 reads as 3.000000 under a
        // dot-decimal locale.
        return String.format("%f", cell.getNumericCellValue());
      case STRING:
        return cell.getStringCellValue();
      case FORMULA:
        // Reads the formula's text result, or its number like a numeric cell.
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
