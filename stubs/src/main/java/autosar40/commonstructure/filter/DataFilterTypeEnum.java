// Stand-in for the AUTOSAR metamodel library: enumeration DataFilterTypeEnum.
package autosar40.commonstructure.filter;

import org.eclipse.emf.common.util.Enumerator;

public enum DataFilterTypeEnum implements Enumerator {
    ALWAYS("ALWAYS"),
    MASKED_NEW_DIFFERS_MASKED_OLD("MASKED-NEW-DIFFERS-MASKED-OLD"),
    MASKED_NEW_DIFFERS_X("MASKED-NEW-DIFFERS-X"),
    MASKED_NEW_EQUALS_X("MASKED-NEW-EQUALS-X"),
    NEVER("NEVER"),
    NEW_IS_OUTSIDE("NEW-IS-OUTSIDE"),
    NEW_IS_WITHIN("NEW-IS-WITHIN"),
    ONE_EVERY_N("ONE-EVERY-N");

    private final String literal;

    DataFilterTypeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DataFilterTypeEnum get(String text) {
        // Besides the literal, this also accepts the constant's name, with underscores or with
        // dashes; the get(String) that EMF generates for an enum matches the literal only.
        for (DataFilterTypeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
