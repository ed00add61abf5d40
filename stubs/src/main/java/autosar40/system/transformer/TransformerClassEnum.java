// Stand-in for the AUTOSAR metamodel library: enumeration TransformerClassEnum.
package autosar40.system.transformer;

import org.eclipse.emf.common.util.Enumerator;

public enum TransformerClassEnum implements Enumerator {
    CUSTOM("CUSTOM"),
    SAFETY("SAFETY"),
    SECURITY("SECURITY"),
    SERIALIZER("SERIALIZER");

    private final String literal;

    TransformerClassEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static TransformerClassEnum get(String text) {
        // Unlike EMF's generated get, this also accepts constant names.
        for (TransformerClassEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
