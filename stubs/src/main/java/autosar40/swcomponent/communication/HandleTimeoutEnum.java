// Stand-in for the AUTOSAR metamodel library: enumeration HandleTimeoutEnum.
package autosar40.swcomponent.communication;

import org.eclipse.emf.common.util.Enumerator;

public enum HandleTimeoutEnum implements Enumerator {
    NONE("NONE"),
    REPLACE("REPLACE"),
    REPLACE_BY_TIMEOUT_SUBSTITUTION_VALUE("REPLACE-BY-TIMEOUT-SUBSTITUTION-VALUE");

    private final String literal;

    HandleTimeoutEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static HandleTimeoutEnum get(String text) {
        // Unlike EMF's generated get, this also accepts constant names.
        for (HandleTimeoutEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
