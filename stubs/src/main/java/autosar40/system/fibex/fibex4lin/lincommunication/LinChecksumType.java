// Stand-in for the AUTOSAR metamodel library: enumeration LinChecksumType.
package autosar40.system.fibex.fibex4lin.lincommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum LinChecksumType implements Enumerator {
    CLASSIC("CLASSIC"),
    ENHANCED("ENHANCED");

    private final String literal;

    LinChecksumType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static LinChecksumType get(String text) {
        for (LinChecksumType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
