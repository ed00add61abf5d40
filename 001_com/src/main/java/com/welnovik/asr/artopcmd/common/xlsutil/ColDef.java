/*
 * Reads one column of the sheet's current row, finding the column by matching header cells against
 * a name or against added regular expressions. The constructor registers the object in the sheet's
 * ColDefs list. checkColumn must then succeed on a header cell before reads, since until idx is
 * set every read treats the column as empty and returns the default. Reads use the sheet's
 * CurrentRow unless a row is passed, and subclasses convert the cell to the target type.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import com.welnovik.asr.artopcmd.common.Log;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

public abstract class ColDef<T extends ColDef, D>
{
  final String            name;

  private final SheetDef  sheet;

  /**
   * en_US gives a '.' decimal separator and ',' grouping, so 1234.5 formats as "1,234.5" whatever
   * the platform locale; every fraction digit is kept, so 0.0625 stays "0.0625".
   */
  protected static final NumberFormat nf              = NumberFormat.getInstance(new Locale("en", "US"));

  static
  {
    // Without this the format rounds to three fraction digits, its usual maximum.
    nf.setMaximumFractionDigits(Integer.MAX_VALUE);
  }

  /**
   * Regular expressions tried in insertion order after the exact name; each must match the whole
   * header text, as String.matches requires.
   */
  private List<String>    nameExpressions  = new ArrayList<>();

  ColDef(final SheetDef list, final String name)
  {
    this.name = name;
    sheet = list;
    sheet.ColDefs.add(this);
  }

  private Row getRow()
  {
    return sheet.CurrentRow;
  }

  public D getValue()
  {
    return getValue(defaultValue);
  }

  public D getValue(final D defaultValue)
  {
    if (isEmpty())
      return defaultValue;
    else
      return getValue(getRow(), defaultValue);
  }

  /**
   * Unlike getValue(D), this overload returns the stored default, not a passed one, when the given
   * row's cell is empty.
   */
  public D getValue(final Row row)
  {
    if (isEmpty(row))
      return defaultValue;
    else
      return getValue(row, defaultValue);
  }

  public abstract D getValue(final Row row, final D defaultValue);

  public Cell getCell()
  {
    return getRow().getCell(idx);
  }

  boolean isEmpty(final Row row)
  {
    // A column not yet found reads as empty, so reads return the default without touching the row.
    if (idx == null)
      return true;

    Cell cell = row.getCell(idx);
    if (cell != null)
      return cell.getCellTypeEnum() == CellType.BLANK;
    else
      return true;
  }

  boolean isEmpty()
  {
    return isEmpty(getRow());
  }

  boolean       validate       = false;
  boolean       optional       = false;
  D             defaultValue;
  Integer       idx;

  public T validate(final boolean validate)
  {
    this.validate = validate;

    return (T) this;
  }

  public T optional(final boolean isOptional)
  {
    optional = isOptional;

    return (T) this;
  }

  public T Default(final D defaultValue)
  {
    this.defaultValue = defaultValue;

    return (T) this;
  }

  /**
   * Adds a regular expression that a column header may match instead of the name.
   *
   */
  public T NameRegEx(final String nameRegex)
  {
    this.nameExpressions.add(nameRegex);
    return (T) this;
  }

  boolean allowEmpty = true;

  boolean checkColumn(final Cell cell)
  {
    if (cell == null)
      return false;

    // A non-text header, such as a number, is logged as an error and never matches.
    if (cell.getCellTypeEnum() != CellType.STRING) {
      Log.get().Error("Can not check Column type as cell is not 'Text' : %s", cell);
      return false;
    }

    String value = cell.getStringCellValue();

    // An exact, case-sensitive name match is tried before any regular expression; with
    // NameRegEx("Size.*"), a header "Size (mm)" would also match.
    if (name.equals(value))
      return foundColumn(cell);

    for (String nameExpression : nameExpressions) {
      if (value.matches(nameExpression))
        return foundColumn(cell);
    }
    return false;

  }  
  
  private boolean foundColumn(final Cell cell)
  {
    // Stores the header's column index, so later rows are read from that column; a later
    // successful check overwrites it.
    idx = cell.getColumnIndex();
    Log.get().Debug("Found Column index: '" + name + "' = " + idx);
    
    return true;
  }

  public T AllowEmpty(final boolean allowEmpty)
  {
    this.allowEmpty = allowEmpty;
    return (T) this;
  }

  protected void logEmpty(final Row row)
  {
    if (!allowEmpty)
      Log.get().Error(String.format("invalid empty cell [%s : %d]", name, row.getRowNum()));
  }

  protected void logEmpty(final Cell cell)
  {
    if (!allowEmpty)
      Log.get().Error(String.format("invalid empty cell [%s : %d]", name, cell.getRowIndex()));
  }

  /**
   * Formula cells are returned as String
   *
   * @param defaultValue returned for missing, empty or error cells
   */
  public String getValueString(final String defaultValue)
  {
    if (isEmpty())
      return defaultValue;
    else
      return getValueString(getRow(), defaultValue);
  }

  /**
   * Formula cells are returned as String
   *
   * @param row
   * @param defaultValue returned for missing, empty or error cells
   */
  public String getValueString(final Row row, final String defaultValue)
  {
    Cell cell = row.getCell(idx);
    if (cell != null)
      switch (cell.getCellTypeEnum()) {
      case NUMERIC:
        // Uses the shared en_US format, so 3.0 gives "3" rather than the "3.000000" of the
        // fixed-cell readers.
        return nf.format(cell.getNumericCellValue());
      case STRING:
        return cell.getStringCellValue();
      case FORMULA:
        if (cell.getCachedFormulaResultTypeEnum() == CellType.NUMERIC)
          return nf.format(cell.getNumericCellValue());
        return cell.getStringCellValue();
      case BOOLEAN:
        return cell.getBooleanCellValue() ? "TRUE" : "FALSE";
      case BLANK:
      case _NONE:
        this.logEmpty(row);
        break;
      case ERROR:
        break;
      }
    return defaultValue;
  }
}
