package com.welnovik.asr.os.generator.db;

import com.welnovik.asr.os.generator.OsActivator;
import com.welnovik.asr.os.generator.Version;
import com.welnovik.asr.os.generator.base.CtxtException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Main class that provides the data access to data files
 *
 */
public class GenDataBase implements GenDataBaseStruct {

    /** Directory where the configuration files are stored in the plugin */
    private static final String CONF_DB_PATH = "data/configuration";

    /** Vector that contains the data records from the configuration files */
    private Vector<String> m_data = new Vector<>(100);

    /**
     * @return True if the data base has been read successfully.
     */
    public boolean isDataRead() {
        return m_dataRead;
    }

    /** read status marker */
    private boolean m_dataRead = false;

    /** Index of the last accessed record */
    private int m_next = 0;

    /** Reads the configuration files */
    public GenDataBase() {
        final Bundle bundle = Platform.getBundle(OsActivator.getSymbolicName());
        // The configuration files are looked up in a subdirectory named after the build target.
        String path = CONF_DB_PATH + '/' + Version.getTarget();
        final URL url = FileLocator.find(bundle, new Path(path), null);
        if (url == null) {
            throw new CtxtException("Configuration database path" + CONF_DB_PATH
                    + "could not be found.");
        }
        try {
            // The resolved URL must denote a directory in the file system; otherwise the
            // constructor throws.
            final File dir = new File(FileLocator.resolve(url).getFile());
            if (dir == null || !dir.isDirectory()) {
                throw new CtxtException("Configuration database path" + url.getFile()
                        + "is not a directory or could not be opened.");
            }

            // Only files ending in .conf are read; their records are appended in the order
            // listFiles returns them.
            final File[] conffiles = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dname, String name) {
                    return name.endsWith(".conf");
                }
            });

            for (final File conffile : conffiles) {
                try (BufferedReader input = new BufferedReader(new FileReader(conffile));) {
                    if (input != null) {
                        parse(input);
                        // Set after the first file parsed, so it stays false when no .conf file
                        // exists.
                        m_dataRead = true;
                    }
                }
            }
        } catch (final IOException io) {
            // Any read error aborts construction, leaving no partly filled database in use.
            throw new CtxtException("IOException during constructor of GenDataBase.");
        }
    }

    /**
     * Parse the file content and store only the valid records
     *
     * @param file
     *        The BufferedReader of the configuration file.
     */
    private void parse(BufferedReader file) throws IOException {
        // read lines from the file until EOF
        String s = null;
        for (s = file.readLine(); s != null; s = file.readLine()) {
            // readLine already removes line terminators, so these checks only act on a stray
            // trailing carriage return.
            if (s.endsWith("\r\n") && (s.length() > 2)) {
                s = s.substring(0, s.length() - 2) + "\n";
            }
            if (s.endsWith("\r") && (s.length() > 1)) {
                s = s.substring(0, s.length() - 1);
            }

            // store all other lines in the internal data structure
            // except comment lines and empty lines
            if (! ( s.equals(System.getProperty("line.separator")) || s.startsWith("#") || s.equals(""))) {
                m_data.addElement(s);
            }
        }
    }

    /**
     * Checks if the chip name and the table key of a record match the
     * corresponding parameters
     *
     * @param chip
     *        The CPU name.
     * @param key
     *        The key to compare.
     * @param data
     *        The data record to compare.
     * @return True if everything matches.
     */
    private boolean match(String chip, String key, String data) {
        // A record matches when it begins with chip:key:, e.g. CPU1:PARAMETER: matches
        // CPU1:PARAMETER:x:NAME:5.
        final String s = chip + ":" + key + ":";
        if (data.startsWith(s)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a non-NULL String* if there is a data record with the requested
     * key. This method should not be called when iterating records with the
     * Iterator getXXXRecord method!
     *
     * @param chip
     *        The CPU name.
     * @param key
     *        The key to compare.
     * @return A record as String or NULL if no matching entry found.
     */
    @Deprecated
    public String getFirstRecord(String chip, String key) {
        // The cursor is shared with getNextRecord, so any call here restarts an ongoing
        // getFirstRecord/getNextRecord scan.
        m_next = 0;
        for (int i = 0; i < m_data.size(); i++) {
            if (match(chip, key, m_data.elementAt(i))) {
                m_next = i;
                return m_data.elementAt(i);
            }
        }

        return null;
    }

    /**
     * Returns the next non-NULL String* if there is a data record with the
     * requested key.
     *
     * @param chip
     *        The CPU name.
     * @param key
     *        The key to compare.
     * @return A record as String or NULL if no keyword exists any more.
     */
    @Deprecated
    public String getNextRecord(String chip, String key) {
        // Continues from the record last returned by getFirstRecord or getNextRecord; the cursor
        // is advanced past it first.
        m_next++;
        while (m_next < m_data.size()) {
            if (match(chip, key, m_data.elementAt(m_next))) {
                return m_data.elementAt(m_next);
            }
            m_next++;
        }
        return null;
    }

    /**
     * Iterator-like class to allow sequential access of data.
     *
     */
    final public class RecordIterator {

        /** Chip name */
        String m_chip;
        /** Record key */
        String m_key;
        /** Index in the m_data vector */
        int m_idx;

        /**
         * Constructor.
         *
         * @param chip
         *        Chip name
         * @param key
         *        Record key
         */
        public RecordIterator(final String chip, final String key) {
            m_chip = chip;
            m_key = key;
            m_idx = 0;
        }

        /**
         * Retrieve the next element of the m_data vector.
         *
         * @return The data record.
         */
        public String next() {
            // Each iterator keeps its own index, so iterators do not disturb each other or the
            // shared cursor; null marks the end.
            while (m_idx < m_data.size()) {
                if (match(m_chip, m_key, m_data.elementAt(m_idx))) {
                    m_idx++;
                    return m_data.elementAt(m_idx - 1);
                }
                m_idx++;
            }
            return null;
        }
    }

    /**
     * Create an Iterator on the data records with a specific chip and key.
     *
     * @param chip
     *        Chip name.
     * @param key
     *        Record key.
     * @return An Iterator on the data records with a specific chip and key.
     */
    public RecordIterator iterateRecords(final String chip, final String key) {
        return new RecordIterator(chip, key);
    }

    /**
     * Finds the nth field of the given text.
     *
     * @param txt
     *        The data record to split.
     * @param nr
     *        Number of field to return (1 == the first field).
     * @return A single field as String.
     */
    public static String getNField(final String txt, final int nr) {
        int pos = 0;
        String retStr;

        if ((txt == null) || (nr < 1)) {
            return null;
        }
        // Skips nr-1 colons; for "A:B:C" and nr 2, pos ends at 2 and the field is "B". Too few
        // colons gives null.
        for (int curField = 1; curField < nr; curField++) {
            pos = txt.indexOf(':', pos) + 1;
            if (pos == 0) {
                return null;
            }
        }
        // The last field has no closing colon and runs to the end of the text.
        final int pos2 = txt.indexOf(':', pos);

        if (pos2 >= 0) {
            retStr = txt.substring(pos, pos2);
        } else {
            retStr = txt.substring(pos);
        }
        // remove leading and trailing whitespaces
        return retStr.trim();
    }

    /**
     * Finds the data line which has a given chip, key, field text, and field
     * number.
     *
     * @param chip
     *        The CPU name.
     * @param key
     *        The key to compare.
     * @param fieldtxt
     *        The field text.
     * @param fieldnr
     *        Number of field to return (1 == the first field).
     * @return The first matching record or null if none found.
     */
    public String getMatchedRecord(final String chip, final String key, final String fieldtxt,
                                   final int fieldnr) {

        // Uses the shared cursor, so a scan started elsewhere with getFirstRecord is reset by this
        // call.
        String txt = getFirstRecord(chip, key);
        String field = null;

        while ((txt != null) && (!txt.isEmpty())) {
            field = getNField(txt, fieldnr);

            if ((field != null) && field.equals(fieldtxt)) {
                return txt;
            }

            txt = getNextRecord(chip, key);
        }
        return null;
    }

    /**
     * Tests if the nth field of the given text is "YES" or "TRUE".
     *
     * @param txt
     *        The data record to split.
     * @param nr
     *        Number of field to return (1 == the first field).
     * @return The n-th field has value "YES" or "TRUE".
     */
    public static boolean isYesNField(final String txt, final int nr) {
        final String field = getNField(txt, nr);
        boolean retVal = false;

        // The comparison ignores case, so "yes" and "True" also count; any other value, or a
        // missing field, yields false.
        if ((field != null) && (field.equalsIgnoreCase("YES")
                || field.equalsIgnoreCase("TRUE"))) {
            retVal = true;
        }

        return retVal;
    }

    /**
     * Tests if the nth field of the given text is a number and returns it as
     * int.
     *
     * @param txt
     *        The data record to split.
     * @param nr
     *        Number of field to return (1 == the first field).
     * @return The integer or -1.
     */
    public static int getIntNField(final String txt, final int nr) {
        String s = getNField(txt, nr);

        // -1 marks a missing, empty or unparsable field, so a stored -1 cannot be told apart from
        // an error.
        if ((s == null) || s.equals("")) {
            return -1;
        } else {
            // decode will return an Integer with signed 32 bit value
            try {
                // decode accepts decimal, 0x/# hex and leading-0 octal, e.g. "0x10" gives 16 and
                // "010" gives 8.
                return java.lang.Integer.decode(s);
            } catch (final NumberFormatException e) {
                return -1;
            }
        }
    }

    /**
     * Tests if the nth field of the given text is a number and returns it as
     * long.
     *
     * @param txt
     *        The data record to split.
     * @param nr
     *        Number of field to return (1 == the first field).
     * @return The long value or -1.
     */
    public static long getLongNField(final String txt, final int nr) {
        final String s = getNField(txt, nr);

        if ((s == null) || s.equals("")) {
            return -1L;
        } else {
            // decode will return a Long with signed 64 bit value
            try {
                // Same prefixes as the int variant but in 64-bit range.
                return java.lang.Long.decode(s);
            } catch (final NumberFormatException e) {
                return -1L;
            }
        }
    }

    /**
     * Search for a parameter record and return the parameter value as integer.
     *
     * @param cpuName
     *        Device name.
     * @param name
     *        Parameter name.
     * @param defaultVal
     *        Default value in case no record is available.
     * @return The requested data or a default value.
     */
    public int getParameterInt(final String cpuName, final String name, final int defaultVal) {

        String tmp = null;
        // Parameter records are looked up by the name in field 3; the value is read from field 4.
        final String rec = getMatchedRecord(cpuName, KEY_PARAMETER, name, FIELD_VARIABLENAME);
        int val = defaultVal;

        if (rec != null) {
            tmp = GenDataBase.getNField(rec, FIELD_VARIABLEVALUE);
        }

        if (tmp != null) {
            // parseInt accepts only decimal here, and a non-numeric value throws
            // NumberFormatException instead of falling back to the default.
            val = Integer.parseInt(tmp);
        }

        return val;
    }

    /**
     * Search for a parameter record and return the parameter value as String.
     *
     * @param cpuName
     *        Device name.
     * @param name
     *        Parameter name.
     * @param defaultVal
     *        Default value in case no record is available.
     * @return The requested data or a default value.
     */
    public String getParameterString(final String cpuName, final String name, final String defaultVal) {
        String tmp = null;
        final String rec = getMatchedRecord(cpuName, KEY_PARAMETER, name, FIELD_VARIABLENAME);
        String val = defaultVal;

        if (rec != null) {
            tmp = GenDataBase.getNField(rec, FIELD_VARIABLEVALUE);
        }

        // The default is returned only if no record or no value field exists; an empty value is
        // returned as an empty string.
        if (tmp == null) {
            tmp = val;
        }

        return tmp;
    }

    /**
     * Search for a parameter record and return the parameter value as boolean.
     *
     * @param cpuName
     *        Device name.
     * @param name
     *        Parameter name.
     * @param defaultVal
     *        Default value in case no record is available.
     * @return The requested data or a default value.
     */
    public boolean getParameterBoolean(final String cpuName, final String name, final boolean defaultVal) {

        String tmp = null;
        final String rec = getMatchedRecord(cpuName, KEY_PARAMETER, name, FIELD_VARIABLENAME);
        boolean val = defaultVal;

        if (rec != null) {
            tmp = GenDataBase.getNField(rec, FIELD_VARIABLEVALUE);

            if (tmp != null) {
                // An existing value other than YES or TRUE gives false, not the default.
                val = GenDataBase.isYesNField(rec, FIELD_VARIABLEVALUE);
            }
        }

        return val;
    }
}
