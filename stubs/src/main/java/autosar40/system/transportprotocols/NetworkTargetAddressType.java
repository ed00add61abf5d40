// Stand-in for the AUTOSAR metamodel library: enumeration NetworkTargetAddressType.
package autosar40.system.transportprotocols;

import org.eclipse.emf.common.util.Enumerator;

public enum NetworkTargetAddressType implements Enumerator {
    FUNCTIONAL("FUNCTIONAL"),
    FUNCTIONAL_CAN_FD("FUNCTIONAL-CAN-FD"),
    PHYSICAL("PHYSICAL"),
    PHYSICAL_CAN_FD("PHYSICAL-CAN-FD");

    private final String literal;

    NetworkTargetAddressType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static NetworkTargetAddressType get(String text) {
        // Also accepts constant names; generated EMF enums' get matches literals only.
        for (NetworkTargetAddressType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
