/*
 * Loads one table from a sheet. It reads the header row, builds a row schema from it, then turns
 * every later row into a row object of type T.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsTableHeaderRow;

import eb.tresos.generic.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class XlsTable<T extends XlsRow> extends XlsBase<XlsSheet>
{
  List<T> rows = new ArrayList<>();
  XlsRow.RowDef rowDef;

  @Override
  boolean validate()
  {
    return false;
  }

  protected int getHeaderRow()
  {
    // The index is zero-based and defaults to 0 when there is no XlsTableHeaderRow annotation.
    int headerRow = 0;
    XlsTableHeaderRow headerRowAnnotation = getAnnotation(XlsTableHeaderRow.class);
    if (headerRowAnnotation != null)
    {
      headerRow = headerRowAnnotation.index();
    }
    return headerRow;
  }

  public boolean loadScheet(Sheet sheet)
  {
    boolean valid = true;
    int headerRow = getHeaderRow();
    Row header = sheet.getRow(headerRow);
    // A new schema is built on each load. If any header column fails, no data rows are read.
    rowDef = new XlsRow.RowDef(this);
    valid &= rowDef.loadHeaderRow(header);
    if(!valid)
    {
      return false;
    }

    try(Log logLoad = Log().StartSection("Loading and Validating values").print())
    {
      // With the header at index 2 and getLastRowNum 10, rows 3 to 10 are loaded. POI returns null
      // for a row that was never written, and that null is passed to loadRow as is.
      for (int i = headerRow + 1; i <= sheet.getLastRowNum(); i++)
      {
        Row row = sheet.getRow(i);
        T xlsRow = (T) rowDef.loadRow(row, i, this);
        valid &= xlsRow.isValid;
        rows.add(xlsRow);
      }
    }
    return valid;
  }

  public List<T> getRows()
  {
    return rows;
  }
}
