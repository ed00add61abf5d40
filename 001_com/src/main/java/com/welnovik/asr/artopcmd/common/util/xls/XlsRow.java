/*
 * Defines a loaded row and the per-table row schema that builds rows. A table creates a RowDef,
 * which finds the row class and its column fields by reflection. RowDef checks the header row
 * against every column, then makes one row object per sheet row and lets each column fill it. The
 * row stays valid only if every column load succeeded.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import eb.tresos.generic.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;

public class XlsRow extends XlsBase<XlsTable<?>>
{
  boolean isValid = true;
  XlsTable<?> table;
  Integer     rowNumber;

  static class RowDef
  {
    Log Log()
    {
      return xlsTable.Log();
    }

    List<XlsColBase.XlsColDef> colDefs  = new ArrayList<>();
    Class<? extends XlsRow> rowClass;
    XlsTable<?>             xlsTable;

    @SuppressWarnings("unchecked")
    public RowDef(XlsTable<?> xlsTable)
    {
      this.xlsTable = xlsTable;
      // Each class nested in the concrete table class is scanned. rowClass keeps the last one
      // visited, while column definitions are collected from the XlsColBase-typed fields of all of
      // them.
      for (Class<?> subClass : xlsTable.getClass().getDeclaredClasses())
      {
        rowClass = (Class<? extends XlsRow>) subClass;
        try
        {
          for (Field field : subClass.getDeclaredFields())
          {
            if (XlsColBase.class.isAssignableFrom(field.getType()))
            {
              XlsColBase.XlsColDef colDef = new XlsColBase.XlsColDef(field, this);
              colDefs.add(colDef);
            }
          }
        }
        catch (SecurityException e)
        {
          throw new RuntimeException("failed to initialize xls parser", e);
        }
      }
    }

    public boolean loadHeaderRow(Row header)
    {
      boolean valid = true;
      try (Log logHeader = Log().StartSection("Checking columns'"))
      {
        for (XlsColBase.XlsColDef col : colDefs)
        {
          // The non-short-circuit &= keeps checking the remaining columns after a failure, so
          // every bad header is reported in one pass.
          valid &= col.loadHeaderRow(header);
        }
      }
      return valid;
    }

    public XlsRow loadRow(Row row, int rowIndex, XlsTable table)
    {
      XlsRow xlsRow = newSubclass(xlsTable, rowClass);
      xlsRow.rowNumber = rowIndex;
      xlsRow.table = table;
      xlsRow.parent = table;
      for (XlsColBase.XlsColDef colDef : colDefs)
      {
        // Every column is still loaded and reported after an earlier one has failed.
        xlsRow.isValid &= colDef.loadRow(xlsRow, row);
      }
      return xlsRow;
    }
  }

  @Override
  boolean validate()
  {
    return isValid;
  }

  public Integer getRowNumber()
  {
    return rowNumber;
  }

  public void loadRow(Row row)
  {

  }

}
