/*
 * Collects any number of worksheets whose names match a pattern, creating one sheet object of type
 * T for each match. init compiles the patterns. The workbook sends each matching sheet to
 * loadScheet, and the loaded sheets are read back through getAll.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsSheetName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsSheetNames;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Sheet;

public class XlsSheetList<T extends XlsSheet> extends XlsBase<XlsWorkbook>
{
  @Override
  public void init(XlsWorkbook parent, Field field)
  {
    super.init(parent, field);
    for (String pattern : getSheetNamePatterns())
      sheetPatterns.add(Pattern.compile(pattern));
  }

  @Override
  boolean validate()
  {
    return true;
  }

  /**
   * Reads T from the generic superclass while the object is being built. This only works for a
   * subclass that directly names the sheet type, as in extends XlsSheetList<MySheet>; otherwise
   * the ParameterizedType cast can fail.
   */
  Class<T>      sheetClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

  List<T>       sheets     = new ArrayList<>();

  List<Pattern> sheetPatterns = new ArrayList<>();

  public boolean canLoadScheet(Sheet sheet)
  {
    return canLoadScheet(sheet.getSheetName());
  }

  public boolean canLoadScheet(String sheetName)
  {
    for (Pattern pattern : sheetPatterns)
    {
      if (pattern.matcher(sheetName).matches())
      {
        return true;
      }
    }
    return false;
  }

  protected String getSheetNamePattern()
  {
    return null;
  }

  protected List<String> getSheetNamePatterns()
  {
    // Only the overridable pattern and the XlsSheetNames entries are collected here.
    List<String> patterns = new ArrayList<>();
    String pattern = getSheetNamePattern();
    if (pattern != null)
    {
      patterns.add(pattern);
    }
    XlsSheetNames annotations = getAnnotation(XlsSheetNames.class);
    if (annotations != null)
    {
      for (XlsSheetName annotation : annotations.value())
      {
        patterns.add(annotation.name());
      }
    }
    return patterns;
  }

  boolean loadScheet(Sheet sheet)
  {
    boolean valid = true;
    // One T is created and stored once per call, that is once per matching sheet.
    {
      T xlsSheet = newSubclass(this, sheetClass);
      // The sheet is stored before it is loaded, so a sheet that fails validation still appears in
      // getAll. init receives a null field because no field declares this sheet.
      sheets.add(xlsSheet);
      xlsSheet.init(this, null);
      valid &= xlsSheet.loadScheet(sheet);
    }
    return valid;
  }

  public List<T> getAll()
  {
    return sheets;
  }
}
