// Stand-in for the AUTOSAR metamodel library: enumeration ArgumentDirectionEnum.
package autosar40.genericstructure.generaltemplateclasses.primitivetypes;

import org.eclipse.emf.common.util.Enumerator;

public enum ArgumentDirectionEnum implements Enumerator {
    IN("IN"),
    INOUT("INOUT"),
    OUT("OUT");

    private final String literal;

    ArgumentDirectionEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static ArgumentDirectionEnum get(String text) {
        // Unlike EMF's generated get, this also accepts constant names.
        for (ArgumentDirectionEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
