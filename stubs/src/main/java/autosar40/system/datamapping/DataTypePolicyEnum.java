// Stand-in for the AUTOSAR metamodel library: enumeration DataTypePolicyEnum.
package autosar40.system.datamapping;

import org.eclipse.emf.common.util.Enumerator;

public enum DataTypePolicyEnum implements Enumerator {
    LEGACY("LEGACY"),
    NETWORK_REPRESENTATION_FROM_COM_SPEC("NETWORK-REPRESENTATION-FROM-COM-SPEC"),
    OVERRIDE("OVERRIDE"),
    PORT_INTERFACE_DEFINITION("PORT-INTERFACE-DEFINITION"),
    TRANSFORMING_ISIGNAL("TRANSFORMING-I-SIGNAL");

    private final String literal;

    DataTypePolicyEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DataTypePolicyEnum get(String text) {
        // Also matches names; EMF's generated get matches literals only.
        for (DataTypePolicyEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
