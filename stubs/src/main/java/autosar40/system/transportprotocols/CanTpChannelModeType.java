// Stand-in for the AUTOSAR metamodel library: enumeration CanTpChannelModeType.
package autosar40.system.transportprotocols;

import org.eclipse.emf.common.util.Enumerator;

public enum CanTpChannelModeType implements Enumerator {
    FULL_DUPLEX_MODE("FULL-DUPLEX-MODE"),
    HALF_DUPLEX_MODE("HALF-DUPLEX-MODE");

    private final String literal;

    CanTpChannelModeType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CanTpChannelModeType get(String text) {
        // Also accepts constant names; generated EMF enums' get matches literals only.
        for (CanTpChannelModeType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
