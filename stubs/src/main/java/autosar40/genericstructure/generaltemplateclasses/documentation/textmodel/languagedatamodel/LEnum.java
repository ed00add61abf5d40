// Stand-in for the AUTOSAR metamodel library: enumeration LEnum.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel;

import org.eclipse.emf.common.util.Enumerator;

public enum LEnum implements Enumerator {
    FOR_ALL("FOR-ALL"),
    JA("JA");

    private final String literal;

    LEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static LEnum get(String text) {
        for (LEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
