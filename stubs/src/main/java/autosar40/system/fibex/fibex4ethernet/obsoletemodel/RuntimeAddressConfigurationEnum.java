// Stand-in for the AUTOSAR metamodel library: enumeration RuntimeAddressConfigurationEnum.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import org.eclipse.emf.common.util.Enumerator;

public enum RuntimeAddressConfigurationEnum implements Enumerator {
    NONE("NONE"),
    SD("SD");

    private final String literal;

    RuntimeAddressConfigurationEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static RuntimeAddressConfigurationEnum get(String text) {
        // Also matches constant names; EMF's get matches literals only.
        for (RuntimeAddressConfigurationEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
