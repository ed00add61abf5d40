/*
 * Reads a spreadsheet cell as text for a string column of the xls loader. The cell type picks the
 * conversion, formulas are read through their cached result, and blank, error or untyped cells
 * give null. The column default comes from the _string member of the XlsColDefault annotation.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsColDefault;

import java.math.BigDecimal;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;

public class XlsColString<R extends XlsRow> extends XlsColBase<R, String>
{
  @Override
  boolean validate()
  {
    return false;
  }

  @Override
  protected String loadCellValue(Cell cell, CellType type)
  {
    switch (type)
    {
      case BOOLEAN:
        if (cell.getBooleanCellValue())
        {
          return "TRUE";
        }
        return "FALSE";
      case ERROR:
        return null;
      case FORMULA:
        // Uses the result stored with the file instead of evaluating the formula here, so a
        // formula whose stored result is 5 loads as "5".
        return loadCellValue(cell, cell.getCachedFormulaResultTypeEnum());
      case NUMERIC:
        // Plain decimal text without trailing zeros and independent of locale, so a cell holding 3 loads as "3".
        return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
      case STRING:
        return cell.getStringCellValue();
      case BLANK:
      case _NONE:
      default:
        return null;
    }
  }

  @Override
  String doGetDefault(XlsColDefault annotation)
  {
    return annotation._string();
  }
}
