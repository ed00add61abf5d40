// Stand-in for the AUTOSAR metamodel library: enumeration DataTransformationErrorHandlingEnum.
package autosar40.swcomponent.swcinternalbehavior.portapioptions;

import org.eclipse.emf.common.util.Enumerator;

public enum DataTransformationErrorHandlingEnum implements Enumerator {
    NO_TRANSFORMER_ERROR_HANDLING("NO-TRANSFORMER-ERROR-HANDLING"),
    TRANSFORMER_ERROR_HANDLING("TRANSFORMER-ERROR-HANDLING");

    private final String literal;

    DataTransformationErrorHandlingEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DataTransformationErrorHandlingEnum get(String text) {
        // Also matches names; EMF's generated get matches literals only.
        for (DataTransformationErrorHandlingEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
