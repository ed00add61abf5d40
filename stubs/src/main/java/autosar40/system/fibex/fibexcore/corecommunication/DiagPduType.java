// Stand-in for the AUTOSAR metamodel library: enumeration DiagPduType.
package autosar40.system.fibex.fibexcore.corecommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum DiagPduType implements Enumerator {
    DIAG_REQUEST("DIAG-REQUEST"),
    DIAG_RESPONSE("DIAG-RESPONSE");

    private final String literal;

    DiagPduType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DiagPduType get(String text) {
        // Also accepts DIAG_REQUEST; generated EMF get(String) matches literals only.
        for (DiagPduType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
