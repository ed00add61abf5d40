// Stand-in for the AUTOSAR metamodel library: enumeration CanFrameTxBehaviorEnum.
package autosar40.system.fibex.fibex4can.cancommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum CanFrameTxBehaviorEnum implements Enumerator {
    CAN20("CAN-20"),
    CAN_FD("CAN-FD");

    private final String literal;

    CanFrameTxBehaviorEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CanFrameTxBehaviorEnum get(String text) {
        // Also matches names; EMF's get matches literals only.
        for (CanFrameTxBehaviorEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
