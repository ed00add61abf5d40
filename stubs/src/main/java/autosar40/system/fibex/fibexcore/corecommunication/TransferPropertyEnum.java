// Stand-in for the AUTOSAR metamodel library: enumeration TransferPropertyEnum.
package autosar40.system.fibex.fibexcore.corecommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum TransferPropertyEnum implements Enumerator {
    PENDING("PENDING"),
    TRIGGERED("TRIGGERED"),
    TRIGGERED_ON_CHANGE("TRIGGERED-ON-CHANGE"),
    TRIGGERED_ON_CHANGE_WITHOUT_REPETITION("TRIGGERED-ON-CHANGE-WITHOUT-REPETITION"),
    TRIGGERED_WITHOUT_REPETITION("TRIGGERED-WITHOUT-REPETITION");

    private final String literal;

    TransferPropertyEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static TransferPropertyEnum get(String text) {
        // Unlike the library's get, which matches only literals, names like TRIGGERED_ON_CHANGE
        // match here.
        for (TransferPropertyEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
