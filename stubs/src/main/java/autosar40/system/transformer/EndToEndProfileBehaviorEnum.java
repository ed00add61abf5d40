// Stand-in for the AUTOSAR metamodel library: enumeration EndToEndProfileBehaviorEnum.
package autosar40.system.transformer;

import org.eclipse.emf.common.util.Enumerator;

public enum EndToEndProfileBehaviorEnum implements Enumerator {
    PRE_R4_2("PRE-R-4-2", "PRE-R-4--2"),
    R4_2("R-4-2", "R-4--2");

    /** The schema's spelling, read and written in ARXML. */
    private final String literal;
    /** The library's text of the value, which the project's defaults and data name (ConverterDbc: R-4--2). */
    private final String text;

    EndToEndProfileBehaviorEnum(String literal, String text) { this.literal = literal; this.text = text; }

    /** Answers the constant whose literal, text or name is the given text, else null. */
    public static EndToEndProfileBehaviorEnum get(String text) {
        // Unlike EMF's generated get, this also accepts text and constant names.
        for (EndToEndProfileBehaviorEnum v : values()) if (v.literal.equals(text) || v.text.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return text; }
}
