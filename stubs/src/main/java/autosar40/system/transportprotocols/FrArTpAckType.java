// Stand-in for the AUTOSAR metamodel library: enumeration FrArTpAckType.
package autosar40.system.transportprotocols;

import org.eclipse.emf.common.util.Enumerator;

public enum FrArTpAckType implements Enumerator {
    ACK_WITHOUT_RT("ACK-WITHOUT-RT"),
    ACK_WITH_RT("ACK-WITH-RT"),
    NO_ACK("NO-ACK");

    private final String literal;

    FrArTpAckType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static FrArTpAckType get(String text) {
        // Also accepts constant names; generated EMF enums' get matches literals only.
        for (FrArTpAckType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
