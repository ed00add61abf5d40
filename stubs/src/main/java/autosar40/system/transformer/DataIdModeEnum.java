// Stand-in for the AUTOSAR metamodel library: enumeration DataIdModeEnum.
package autosar40.system.transformer;

import org.eclipse.emf.common.util.Enumerator;

public enum DataIdModeEnum implements Enumerator {
    ALL16_BIT("ALL-16-BIT"),
    ALTERNATING8_BIT("ALTERNATING-8-BIT"),
    LOWER12_BIT("LOWER-12-BIT"),
    LOWER8_BIT("LOWER-8-BIT");

    private final String literal;

    DataIdModeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DataIdModeEnum get(String text) {
        // Unlike EMF's generated get, this also accepts constant names.
        for (DataIdModeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
