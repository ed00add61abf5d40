// Stand-in for the AUTOSAR metamodel library: enumeration HandleOutOfRangeEnum.
package autosar40.swcomponent.communication;

import org.eclipse.emf.common.util.Enumerator;

public enum HandleOutOfRangeEnum implements Enumerator {
    DEFAULT("DEFAULT"),
    EXTERNAL_REPLACEMENT("EXTERNAL-REPLACEMENT"),
    IGNORE("IGNORE"),
    INVALID("INVALID"),
    NONE("NONE"),
    SATURATE("SATURATE");

    private final String literal;

    HandleOutOfRangeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static HandleOutOfRangeEnum get(String text) {
        // Unlike EMF's generated get, this also accepts constant names.
        for (HandleOutOfRangeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
