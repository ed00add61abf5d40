/*
 * Reads a column as a constant of the given enum class, matching the cell's text to constant names
 * without regard to case.
 */
package com.welnovik.asr.artopcmd.common.xlsutil;

import org.apache.poi.ss.usermodel.Row;

public class ColDefEnum<T extends Enum<T>> extends ColDef<ColDefEnum<T>, T>
{
  Class<T> m_EnumClass;

  public ColDefEnum(final SheetDef list, final Class<T> enumClass, final String name)
  {
    super(list, name);
    m_EnumClass = enumClass;
  }

  boolean normalize = true;

  @Override
  public T getValue(final Row row, final T defaultValue)
  {
    String value = getValueString(row, null);
    if (value != null) {
      return getEnumValue(row, value);
    }
    // Returns the default when the cell is empty or unreadable.
    return defaultValue;
  }

  private T getEnumValue(final Row row, final String stringValue) {
    for (T val : m_EnumClass.getEnumConstants()) {
      if (val.name().equalsIgnoreCase(stringValue)) {
        return val;
      }
    }
    // Text that names no constant gives null, not the default; for an enum with RED, "red" gives
    // RED but "crimson" gives null.
    return null;
  }
}
