// Stand-in for the AUTOSAR metamodel library: enumeration Ipv4AddressSourceEnum.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import org.eclipse.emf.common.util.Enumerator;

public enum Ipv4AddressSourceEnum implements Enumerator {
    AUTO_IP("AUTO-IP"),
    AUTO_IP_DOIP("AUTO-IP-DOIP"),
    DHCPV4("DHCPV-4"),
    FIXED("FIXED"),
    LINK_LOCAL("LINK-LOCAL"),
    LINK_LOCAL_DOIP("LINK-LOCAL-DOIP");

    private final String literal;

    Ipv4AddressSourceEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static Ipv4AddressSourceEnum get(String text) {
        // Also matches constant names; EMF's generated get matches literals only.
        for (Ipv4AddressSourceEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
