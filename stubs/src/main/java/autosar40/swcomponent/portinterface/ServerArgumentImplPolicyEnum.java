// Stand-in for the AUTOSAR metamodel library: enumeration ServerArgumentImplPolicyEnum.
package autosar40.swcomponent.portinterface;

import org.eclipse.emf.common.util.Enumerator;

public enum ServerArgumentImplPolicyEnum implements Enumerator {
    USE_ARGUMENT_TYPE("USE-ARGUMENT-TYPE"),
    USE_ARRAY_BASE_TYPE("USE-ARRAY-BASE-TYPE"),
    USE_VOID("USE-VOID");

    private final String literal;

    ServerArgumentImplPolicyEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static ServerArgumentImplPolicyEnum get(String text) {
        // Also matches names; generated EMF get matches literals only.
        for (ServerArgumentImplPolicyEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
