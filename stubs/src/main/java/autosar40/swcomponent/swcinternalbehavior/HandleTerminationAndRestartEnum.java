// Stand-in for the AUTOSAR metamodel library: enumeration HandleTerminationAndRestartEnum.
package autosar40.swcomponent.swcinternalbehavior;

import org.eclipse.emf.common.util.Enumerator;

public enum HandleTerminationAndRestartEnum implements Enumerator {
    CAN_BE_TERMINATED("CAN-BE-TERMINATED"),
    CAN_BE_TERMINATED_AND_RESTARTED("CAN-BE-TERMINATED-AND-RESTARTED"),
    NO_SUPPORT("NO-SUPPORT");

    private final String literal;

    HandleTerminationAndRestartEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static HandleTerminationAndRestartEnum get(String text) {
        // Also matches names; generated EMF get matches literals only.
        for (HandleTerminationAndRestartEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
