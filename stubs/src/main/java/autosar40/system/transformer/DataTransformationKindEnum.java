// Stand-in for the AUTOSAR metamodel library: enumeration DataTransformationKindEnum.
package autosar40.system.transformer;

import org.eclipse.emf.common.util.Enumerator;

public enum DataTransformationKindEnum implements Enumerator {
    ASYMMETRIC("ASYMMETRIC"),
    SYMMETRIC("SYMMETRIC");

    private final String literal;

    DataTransformationKindEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DataTransformationKindEnum get(String text) {
        // Unlike EMF's generated get, this also accepts names.
        for (DataTransformationKindEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
