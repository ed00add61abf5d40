// Stand-in for the AUTOSAR metamodel library: enumeration PduCollectionTriggerEnum.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import org.eclipse.emf.common.util.Enumerator;

public enum PduCollectionTriggerEnum implements Enumerator {
    ALWAYS("ALWAYS"),
    NEVER("NEVER");

    private final String literal;

    PduCollectionTriggerEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static PduCollectionTriggerEnum get(String text) {
        for (PduCollectionTriggerEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
