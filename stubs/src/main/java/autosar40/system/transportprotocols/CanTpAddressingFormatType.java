// Stand-in for the AUTOSAR metamodel library: enumeration CanTpAddressingFormatType.
package autosar40.system.transportprotocols;

import org.eclipse.emf.common.util.Enumerator;

public enum CanTpAddressingFormatType implements Enumerator {
    EXTENDED("EXTENDED"),
    MIXED("MIXED"),
    MIXED29BIT("MIXED-29-BIT"),
    NORMALFIXED("NORMALFIXED"),
    STANDARD("STANDARD");

    private final String literal;

    CanTpAddressingFormatType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CanTpAddressingFormatType get(String text) {
        // Also accepts constant names; generated EMF enums' get matches literals only.
        for (CanTpAddressingFormatType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
