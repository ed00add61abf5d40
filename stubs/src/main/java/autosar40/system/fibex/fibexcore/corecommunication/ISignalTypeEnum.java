// Stand-in for the AUTOSAR metamodel library: enumeration ISignalTypeEnum.
package autosar40.system.fibex.fibexcore.corecommunication;

import org.eclipse.emf.common.util.Enumerator;

public enum ISignalTypeEnum implements Enumerator {
    ARRAY("ARRAY"),
    PRIMITIVE("PRIMITIVE");

    private final String literal;

    ISignalTypeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static ISignalTypeEnum get(String text) {
        // Unlike the library's get, which matches only the literal, names also match here.
        for (ISignalTypeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
