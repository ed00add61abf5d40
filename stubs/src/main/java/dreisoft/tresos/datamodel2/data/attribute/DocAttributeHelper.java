// Stand-in for the configuration studio's data model: reads and writes documentation attributes (e.g. comments).
package dreisoft.tresos.datamodel2.data.attribute;

import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A documentation attribute as a list of entries; an entry holds text fields per field name, language and MIME type.
 * Each attribute value is one entry, one line per field: {@code field TAB language TAB mime TAB text}, with
 * backslash, tab and line break escaped.
 */
public class DocAttributeHelper {

    /** One entry of the attribute. */
    public static class Entry {

        private final Map<List<String>, String> fields = new LinkedHashMap<>();
        private final Set<String> languages = new LinkedHashSet<>();

        public void setFieldValue(String field, String lang, String mime, String value) {
            List<String> key = List.of(field, lang, mime);
            if (value == null) {
                fields.remove(key);
            } else {
                fields.put(key, value);
                languages.add(lang);
            }
        }

        public String getFieldValue(String field, String lang, String mime) {
            return fields.get(List.of(field, lang, mime));
        }

        private String encode() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<List<String>, String> field : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                List<String> key = field.getKey();
                sb.append(escape(key.get(0))).append('\t').append(escape(key.get(1))).append('\t')
                        .append(escape(key.get(2))).append('\t').append(escape(field.getValue()));
            }
            return sb.toString();
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    /** Reads the entries from the attribute's values; a malformed value is reported in <code>status</code>. */
    public DocAttributeHelper(String name, String[] values, OperationStatus status) {
        if (values == null) {
            return;
        }
        for (String value : values) {
            Entry entry = new Entry();
            for (String line : value.isEmpty() ? new String[0] : value.split("\n", -1)) {
                String[] parts = line.split("\t", -1);
                if (parts.length != 4) {
                    status.addError("Malformed entry in attribute " + name + ": " + line);
                    continue;
                }
                entry.setFieldValue(unescape(parts[0]), unescape(parts[1]), unescape(parts[2]), unescape(parts[3]));
            }
            entries.add(entry);
        }
    }

    public Entry addEntry() {
        Entry entry = new Entry();
        entries.add(entry);
        return entry;
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    /** The languages used in the entry at <code>index</code>, in the order they were first set. */
    public List<String> getLanguages(int index) {
        return new ArrayList<>(entries.get(index).languages);
    }

    /** The attribute values, one per entry. */
    public String[] getValues() {
        String[] values = new String[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).encode();
        }
        return values;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n");
    }

    private static String unescape(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                sb.append(next == 't' ? '\t' : next == 'n' ? '\n' : next);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
