// Stand-in for the AUTOSAR metamodel library: enumeration EndToEndProfileBehaviorEnum.
package autosar40.system.transformer;

import org.eclipse.emf.common.util.Enumerator;

public enum EndToEndProfileBehaviorEnum implements Enumerator {
    PRE_R4_2("PRE-R-4--2"),
    R4_2("R-4--2");

    private final String literal;

    EndToEndProfileBehaviorEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static EndToEndProfileBehaviorEnum get(String text) {
        for (EndToEndProfileBehaviorEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
