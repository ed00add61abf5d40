// Stand-in for the AUTOSAR metamodel library: enumeration PncGatewayTypeEnum.
package autosar40.system.fibex.fibexcore.coretopology;

import org.eclipse.emf.common.util.Enumerator;

public enum PncGatewayTypeEnum implements Enumerator {
    ACTIVE("ACTIVE"),
    NONE("NONE"),
    PASSIVE("PASSIVE");

    private final String literal;

    PncGatewayTypeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static PncGatewayTypeEnum get(String text) {
        for (PncGatewayTypeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
