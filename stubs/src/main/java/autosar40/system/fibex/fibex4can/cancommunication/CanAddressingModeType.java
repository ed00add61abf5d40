// Stand-in for the AUTOSAR metamodel library: enumeration CanAddressingModeType.
package autosar40.system.fibex.fibex4can.cancommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum CanAddressingModeType implements Enumerator {
    EXTENDED("EXTENDED"),
    STANDARD("STANDARD");

    private final String literal;

    CanAddressingModeType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CanAddressingModeType get(String text) {
        // Also matches names, unlike EMF's literal-only get.
        for (CanAddressingModeType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
