/*
 * Entry point of the xls loader. The constructor reflects over the subclass's fields and builds
 * one sheet or sheet-list object per field. load opens the file, hands each worksheet to the first
 * object whose name patterns match, and finally reports declared sheets that were never found.
 * Results come back as booleans combined with &=, so loading continues after errors while problems
 * go to the supplied log.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import eb.tresos.generic.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XlsWorkbook extends XlsBase<XlsBase<?>>
{
  Log log;

  List<XlsSheet>                sheets     = new ArrayList<>();
  List<XlsSheetList<?>>         sheetLists = new ArrayList<>();

  public XlsWorkbook()
  {
    try
    {
      // Only fields declared directly in the concrete subclass are seen; inherited fields are
      // ignored.
      for (Field field : this.getClass().getDeclaredFields())
      {
        Class<?> type = field.getType();
        if (XlsSheet.class.isAssignableFrom(type))
        {
          @SuppressWarnings("unchecked")
          Class<XlsSheet> subClass = (Class<XlsSheet>) field.getType();
          XlsSheet xlsSheet = newSubclass(this, subClass);
          xlsSheet.init(this, field);
          sheets.add(xlsSheet);
        }
        else if (XlsSheetList.class.isAssignableFrom(type))
        {
          @SuppressWarnings("unchecked")
          Class<XlsSheetList<?>> subClass = (Class<XlsSheetList<?>>) field.getType();
          XlsSheetList<?> xlsSheetList = newSubclass(this, subClass);
          xlsSheetList.init(this, field);
          sheetLists.add(xlsSheetList);
        }
      }
    }
    catch (IllegalArgumentException e)
    {
      throw new RuntimeException("failed to initialize xls parser", e);
    }

  }

  @Override
  Log Log()
  {
    return log;
  }

  @Override
  public boolean validate()
  {
    return true;
  }

  public boolean load(String path, Log log)
  {
    return load(new File(path), log);
  }

  public boolean load(File path, Log log)
  {
    // Log() returns this field, so it must be set before the first section is opened.
    this.log = log;
    try (Log logLoad = Log().StartSection("loading and validating xls '%s'", path))
    {
      try (FileInputStream inputStream = new FileInputStream(path))
      {
        Workbook workbook;
        boolean valid = true;
        // endsWith is case-sensitive, so "DATA.XLSX" falls through to the error branch. .xlsx and
        // .xlsm use the XML-based reader, and .xls uses the binary one.
        if (path.getName().endsWith("xlsx"))
        {
          workbook = new XSSFWorkbook(inputStream);
        }
        else if (path.getName().endsWith("xls"))
        {
          workbook = new HSSFWorkbook(inputStream);
        }
        else if (path.getName().endsWith("xlsm"))
        {
          workbook = new XSSFWorkbook(inputStream);
        }
        else
        {
          inputStream.close();
          // This is caught below, logged, and turned into a false result in the same way as an I/O
          // error.
          throw new IllegalArgumentException("The specified file is not Excel file");
        }

        for (int i = 0; i < workbook.getNumberOfSheets(); ++i)
        {
          Sheet sheet = workbook.getSheetAt(i);
          valid &= loadScheet(sheet);
        }
        // Runs after all worksheets have been routed, because exists is only set when a sheet is
        // loaded. A missing optional sheet is only logged at info level.
        for (XlsSheet sheet : sheets)
        {
          if (!sheet.exists)
          {
            if (sheet.isOptional())
            {
              Log().Info("Could not find optional sheet '%s'", sheet.name);
            }
            else
            {
              Log().Error("Could not find mandatory sheet '%s'", sheet.name);
              valid = false;
            }
          }
        }
        workbook.close();
        return valid;
      }
      catch (IOException | IllegalArgumentException e)
      {
        Log().exception(e);
        return false;
      }
    }
  }

  protected boolean loadScheet(Sheet sheet)
  {
    String name = sheet.getSheetName();
    // Single sheets are tried before sheet lists and the first match wins. A name matched by two
    // patterns therefore loads only into the first object in list order.
    for (XlsSheet s : sheets)
    {
      if (s.canLoadScheet(sheet))
      {
        return s.loadScheet(sheet);
      }
    }
    for (XlsSheetList<?> s : sheetLists)
    {
      if (s.canLoadScheet(sheet))
      {
        return s.loadScheet(sheet);
      }
    }
    // A sheet that no object claims is logged and counted as valid.
    Log().Info("Unused sheet: '%s'", name);
    return true;
  }
}
