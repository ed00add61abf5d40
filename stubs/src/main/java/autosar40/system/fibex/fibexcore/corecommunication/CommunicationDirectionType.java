// Stand-in for the AUTOSAR metamodel library: enumeration CommunicationDirectionType.
package autosar40.system.fibex.fibexcore.corecommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum CommunicationDirectionType implements Enumerator {
    IN("IN"),
    OUT("OUT");

    private final String literal;

    CommunicationDirectionType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CommunicationDirectionType get(String text) {
        for (CommunicationDirectionType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
