/*
 * Models one named worksheet as a set of tables. The workbook calls init, which creates a table
 * object for each XlsTable-typed field and compiles the sheet-name patterns. The workbook then
 * asks canLoadScheet about each worksheet and calls loadScheet on a match. That call marks the
 * sheet as found, records its actual name and loads every table. isValid and exists stay false
 * until a sheet has been loaded.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsIsOptional;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsSheetName;
import com.welnovik.asr.artopcmd.common.util.xls.annotations.XlsSheetNames;

import eb.tresos.generic.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.Sheet;

public class XlsSheet extends XlsBase<XlsBase<?>>
{
  List<XlsTable<?>> tables = new ArrayList<>();
  String            name;
  List<Pattern>     sheetPatterns = new ArrayList<>();
  boolean           isValid       = false;
  boolean           exists        = false;

  @Override
  boolean validate()
  {
    return isValid;
  }

  @Override
  public void init(XlsBase<?> parent, Field field)
  {
    super.init(parent, field);
    try
    {
      for (Field childField : this.getClass().getDeclaredFields())
      {
        Class<?> type = childField.getType();
        if (XlsTable.class.isAssignableFrom(type))
        {
          @SuppressWarnings("unchecked")
          XlsTable<?> xlsTable = newSubclass(this, (Class<? extends XlsTable<?>>) type);
          xlsTable.init(this, childField);
          tables.add(xlsTable);
        }
      }
    }
    catch (SecurityException | IllegalArgumentException e)
    {
    }

    for (String pattern : getSheetNamePatterns())
      sheetPatterns.add(Pattern.compile(pattern));
  }

  public boolean canLoadScheet(Sheet sheet)
  {
    return canLoadScheet(sheet.getSheetName());
  }

  public boolean canLoadScheet(String sheetName)
  {
    // matches() requires the whole name to fit, so the pattern "Data.*" accepts "Data_1" but not
    // "MyData". With no patterns, no sheet is accepted.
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
    // Collects patterns in this order: the overridable getSheetNamePattern, then each entry of an
    // XlsSheetNames annotation, then a single XlsSheetName annotation.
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
    XlsSheetName annotation = getAnnotation(XlsSheetName.class);
    if (annotation != null)
    {
      patterns.add(annotation.name());
    }
    return patterns;
  }

  String getTypeName()
  {
    return this.getClass().getSimpleName();
  }

  boolean isOptional()
  {
    XlsIsOptional annotation = getAnnotation(XlsIsOptional.class);
    return annotation != null && annotation.isOptional();
  }

  boolean loadScheet(Sheet sheet)
  {
    try (Log logSheet = Log().StartSection("Loading sheet '%s' as '%s'", sheet.getSheetName(), getTypeName()))
    {

      isValid = true;
      exists = true;
      name = sheet.getSheetName();
      for (XlsTable<?> table : tables)
      {
        // Every table is loaded even after one of them fails.
        isValid &= table.loadScheet(sheet);
      }
    }
    return isValid;
  }

  public boolean exists()
  {
    return exists;
  }
}
