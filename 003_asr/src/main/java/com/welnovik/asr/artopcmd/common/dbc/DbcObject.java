/*
 * Parses single lines of a DBC network description into typed objects and stores named attribute
 * values for those objects. The static parseLine strips the keyword and any trailing // text, then
 * passes the rest to the matching subclass parser together with the shared DbcReader. Attribute
 * values are kept as raw strings. Lookups that find no value here fall back to the reader's
 * attribute defaults, and the typed getters convert text to numbers only when they are read, so a
 * default defined anywhere in the file applies once reading has finished.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.Log;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DbcObject
{

    /**
     * Kind tag that each subclass constructor passes up; within this class it appears only in the
     * duplicate-attribute warning.
     */
    public enum Type
    {
        Message,
        Signal,
        SignalGroup,
        Attribute,
        Ecu,
        AttributeDefinition,
        AttributeDefault,
        AttributeGlobal,
        AttributeMessage,
        AttributeDefinitionEnum,
        AttributeSignal,
        AttributEnum,
        MessageTx
    }

    protected Type m_Type;

    /**
     * Never assigned in this class; getType and getOwnerType return these strings, and they stay
     * null unless a subclass sets them.
     */
    protected String m_AttributeType;
    protected String m_AttributeOwnerType;

    protected String m_Name;

    protected DbcReader m_Reader;

    /**
     * Both maps keep insertion order, so callers that iterate them see attributes and enum entries
     * in the order the file defined them.
     */
    protected Map<String, String> m_Attributes = new LinkedHashMap<>();
    protected Map<String, String> m_EnumValues = new LinkedHashMap<>();

    protected DbcObject(final Type type, final DbcReader reader)
    {
        m_Type = type;
        m_Reader = reader;
    }

    public String getName()
    {
        return m_Name;
    }

    /**
     * Each keyword alternative except BU_ ends in a required space, so longer keywords that share
     * a prefix (BO_TX_BU_ vs BO_, BA_DEF_DEF_ vs BA_DEF_ vs BA_) never match the shorter one, and
     * unlisted keywords such as VAL_TABLE_ do not match at all. The lazy group 2 stops at the
     * first "//", so everything from there to the end of the line is cut off.
     */
    private static Pattern LinePatter = Pattern.compile(
            "^\\s*(BO_ |SG_ |SIG_GROUP_ |BU_\\s*:|BA_ |BA_DEF_ |BA_DEF_DEF_ |CM_ |VAL_ |BO_TX_BU_ )\\s*(.*?)(//.*)?$");

    static DbcObject parseLine(final String line, final DbcReader reader)
    {
        Matcher m = LinePatter.matcher(line);
        if (m.matches())
        {
            // All whitespace is removed from the keyword, so "BU_ :" and "BU_:" both reduce to
            // "BU_:" when the whitespace sits before the colon.
            final String type = m.group(1).replaceAll("\\s+", "");
            // The value handed to the subclass parsers has no keyword and no surrounding
            // whitespace, so their own patterns can start directly with the first field.
            final String value = m.group(2).trim();

            if (type.equals("BO_"))
            {
                return DbcMessage.parseLine(value, reader);
            }
            else if (type.equals("SG_"))
            {
                return DbcSignal.parseLine(value, reader);
            }
            else if (type.equals("SIG_GROUP_"))
            {
                return DbcSignalGroup.parseLine(value, reader);
            }
            else if (type.equals("BA_"))
            {
                return DbcAttribute.parseLine(value, reader);
            }
            else if (type.equals("BA_DEF_"))
            {
                return DbcAttributeDefinition.parseLine(value, reader);
            }
            else if (type.equals("BA_DEF_DEF_"))
            {
                return DbcAttributeDefault.parseLine(value, reader);
            }
            else if (type.equals("BU_:"))
            {
                DbcEcu.parseLine(value, reader);
            }
            else if (type.equals("CM_"))
            {
                return DbcComment.parseLine(value, reader);
            }
            else if (type.equals("VAL_"))
            {
                return DbcAttributeEnum.parseLine(value, reader);
            }
            else if (type.equals("BO_TX_BU_"))
            {
                return DbcMessageTx.parseLine(value, reader);
            }
            else
            {
                System.out.println("[ERROR] Not implemented type '" + type + "'");
            }
        }

        // Lines that do not start with a listed keyword, such as blank lines, return null, and
        // DbcReader.read ignores the returned object.
        return null;
    }

    /**
     * A second definition is logged but still replaces the first, so the last value in the file
     * wins; a second warning appears only when the text differs.
     */
    public void setAttribute(final String name, final String value)
    {
        String oldValue = m_Attributes.get(name);
        if (oldValue != null)
        {
            Log.get().Warning("double definition of attribute '%s' for %s %s", name, m_Type, getName());
            if (!oldValue.equals(value))
            {
                Log.get().Warning("Values are different: previous='%s' new='%s'", oldValue, value);
            }
        }
        m_Attributes.put(name, value);
    }

    public void setEnumValue(final String name, final String value)
    {
        m_EnumValues.put(name, value);
    }

    public String getAttribute(final String[] names, final String defaultValue)
    {
        final String value = getAttribute(names);
        if (value != null)
            return value;

        return defaultValue;
    }

    /**
     * Names are tried in array order, and each single lookup already falls back to the reader
     * default. For example, with names {"A","B"}, a default for A and an explicit value for B, the
     * default of A is returned.
     */
    public String getAttribute(final String[] names)
    {
        for (String name : names)
        {
            final String value = getAttribute(name);
            if (value != null)
                return value;
        }
        return null;
    }

    public String getAttribute(final String name, final String defaultValue)
    {
        final String value = getAttribute(name);
        if (value == null)
            return defaultValue;
        return value;
    }

    /**
     * Explicit values on this object take precedence over the reader-wide default for the same
     * name; null means neither exists.
     */
    public String getAttribute(final String name)
    {
        String value = m_Attributes.get(name);
        if (value == null)
        {
            value = m_Reader.getAttributeDefault(name);
        }
        return value;
    }

    public Double getAttributeDouble(final String name, final Double defaultValue)
    {
        final Double value = getAttributeDouble(name);
        if (value == null)
            return defaultValue;
        return value;
    }

    /**
     * Conversion happens on every call, so text that is not a number throws NumberFormatException
     * here, not when the line was parsed.
     */
    public Double getAttributeDouble(final String name)
    {
        final String valueString = getAttribute(name);
        if (valueString != null)
        {
            return Double.valueOf(valueString);
        }
        return null;
    }

    public BigInteger getAttributeBigInteger(final String name, final BigInteger defaultValue)
    {
        final BigInteger value = getAttributeBigInteger(name);
        if (value == null)
            return defaultValue;
        return value;
    }

    /**
     * Use this for values that can exceed the long range; the text must be an integer in base 10,
     * or NumberFormatException is thrown.
     */
    public BigInteger getAttributeBigInteger(final String name)
    {
        final String valueString = getAttribute(name);
        if (valueString != null)
        {
            return new BigInteger(valueString);
        }
        return null;
    }

    public Integer getAttributeInteger(final String name, final Integer defaultValue)
    {
        final Integer value = getAttributeInteger(name);
        if (value == null)
            return defaultValue;
        return value;
    }

    /**
     * Integer.valueOf rejects decimal text such as "1.5" and values outside the int range with
     * NumberFormatException.
     */
    public Integer getAttributeInteger(final String name)
    {
        final String valueString = getAttribute(name);
        if (valueString != null)
        {
            return Integer.valueOf(valueString);
        }
        return null;
    }

    public Long getAttributeLong(final String[] names, final Long defaultValue)
    {
        return checkDefault(getAttributeLong(names), defaultValue);
    }

    public Long getAttributeLong(final String name, final Long defaultValue)
    {
        return checkDefault(getAttributeLong(name), defaultValue);
    }

    /**
     * Shared null-to-default step for the Long getters, which gives the same result as the
     * explicit if-checks in the other typed getters.
     */
    private static <T> T checkDefault(final T value, final T defaultValue)
    {
        if (value != null)
            return value;
        return defaultValue;
    }

    public Long getAttributeLong(final String[] names)
    {
        return toLong(getAttribute(names));
    }

    public Long getAttributeLong(final String name)
    {
        return toLong(getAttribute(name));
    }

    private static Long toLong(final String valueString)
    {
        if (valueString != null)
        {
            return Long.valueOf(valueString);
        }
        return null;
    }

    /**
     * The live map is returned, so changes made by a caller alter this object's attributes and
     * bypass the duplicate warning.
     */
    public Map<String, String> getAttributes()
    {
        return m_Attributes;
    }

    public Map<String, String> getEnumValues()
    {
        return m_EnumValues;
    }

    /**
     * Returns the string field m_AttributeType, not the Type enum given to the constructor.
     */
    public String getType()
    {
        return m_AttributeType;
    }

    public String getOwnerType()
    {
        return m_AttributeOwnerType;
    }
}
