// Stand-in for the AUTOSAR metamodel library: enumeration ArraySizeSemanticsEnum.
package autosar40.commonstructure.implementationdatatypes;

import org.eclipse.emf.common.util.Enumerator;

public enum ArraySizeSemanticsEnum implements Enumerator {
    FIXED_SIZE("FIXED-SIZE"),
    VARIABLE_SIZE("VARIABLE-SIZE");

    private final String literal;

    ArraySizeSemanticsEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static ArraySizeSemanticsEnum get(String text) {
        // Also matches constant names; an EMF-generated get matches literals only.
        for (ArraySizeSemanticsEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
