// Stand-in for the AUTOSAR metamodel library: enumeration CanFrameRxBehaviorEnum.
package autosar40.system.fibex.fibex4can.cancommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum CanFrameRxBehaviorEnum implements Enumerator {
    ANY("ANY"),
    CAN20("CAN-20"),
    CAN_FD("CAN-FD");

    private final String literal;

    CanFrameRxBehaviorEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CanFrameRxBehaviorEnum get(String text) {
        // Also accepts names like "CAN_FD"; EMF's get needs literals.
        for (CanFrameRxBehaviorEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
