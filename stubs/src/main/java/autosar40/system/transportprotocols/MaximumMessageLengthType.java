// Stand-in for the AUTOSAR metamodel library: enumeration MaximumMessageLengthType.
package autosar40.system.transportprotocols;

import org.eclipse.emf.common.util.Enumerator;

public enum MaximumMessageLengthType implements Enumerator {
    I4G("I-4-G"),
    ISO("ISO"),
    ISO6("ISO-6");

    private final String literal;

    MaximumMessageLengthType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static MaximumMessageLengthType get(String text) {
        // Also accepts constant names; generated EMF enums' get matches literals only.
        for (MaximumMessageLengthType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
