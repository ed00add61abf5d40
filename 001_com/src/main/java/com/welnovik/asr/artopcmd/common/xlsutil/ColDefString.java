/*
 * Reads a column as text through the shared string conversion, trimming it unless Normalize(false)
 * is set.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import org.apache.poi.ss.usermodel.Row;

public class ColDefString extends ColDef<ColDefString, String>
{
  protected ColDefString(final SheetDef list, final String name)
  {
    super(list, name);
    // Makes getValue() and getValue(Row) return "" rather than null for empty cells.
    defaultValue = "";
  }

  boolean normalize = true;

  @Override
  public String getValue(final Row row, final String defaultValue)
  {
    String value = getValueString(row, defaultValue);
    if (value != null) {
      return normalize(value);
    }
    return value;
  }

  String normalize(final String in)
  {
    if (normalize)
      return in.trim();
    else
      return in;
  }

  public ColDefString Normalize(final boolean normalize)
  {
    this.normalize = normalize;
    return this;
  }
}
