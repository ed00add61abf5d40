// Stand-in for the AUTOSAR metamodel library: enumeration IntervalTypeEnum.
package autosar40.genericstructure.generaltemplateclasses.primitivetypes;

import org.eclipse.emf.common.util.Enumerator;

public enum IntervalTypeEnum implements Enumerator {
    CLOSED("CLOSED"),
    INFINITE("INFINITE"),
    OPEN("OPEN");

    private final String literal;

    IntervalTypeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static IntervalTypeEnum get(String text) {
        // Unlike EMF's generated get, this accepts constant names.
        for (IntervalTypeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
