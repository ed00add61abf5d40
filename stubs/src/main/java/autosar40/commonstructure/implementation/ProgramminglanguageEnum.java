// Stand-in for the AUTOSAR metamodel library: enumeration ProgramminglanguageEnum.
package autosar40.commonstructure.implementation;

import org.eclipse.emf.common.util.Enumerator;

public enum ProgramminglanguageEnum implements Enumerator {
    C("C"),
    CPP("CPP"),
    JAVA("JAVA");

    private final String literal;

    ProgramminglanguageEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static ProgramminglanguageEnum get(String text) {
        for (ProgramminglanguageEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
