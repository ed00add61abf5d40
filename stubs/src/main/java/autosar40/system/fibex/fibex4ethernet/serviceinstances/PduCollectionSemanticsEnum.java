// Stand-in for the AUTOSAR metamodel library: enumeration PduCollectionSemanticsEnum.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import org.eclipse.emf.common.util.Enumerator;

public enum PduCollectionSemanticsEnum implements Enumerator {
    LAST_IS_BEST("LAST-IS-BEST"),
    QUEUED("QUEUED");

    private final String literal;

    PduCollectionSemanticsEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static PduCollectionSemanticsEnum get(String text) {
        // Also matches names; EMF's generated get matches literals only.
        for (PduCollectionSemanticsEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
