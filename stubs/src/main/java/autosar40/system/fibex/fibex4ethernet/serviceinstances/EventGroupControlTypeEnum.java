// Stand-in for the AUTOSAR metamodel library: enumeration EventGroupControlTypeEnum.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import org.eclipse.emf.common.util.Enumerator;

public enum EventGroupControlTypeEnum implements Enumerator {
    ACTIVATION_AND_TRIGGER_UNICAST("ACTIVATION-AND-TRIGGER-UNICAST"),
    ACTIVATION_MULTICAST("ACTIVATION-MULTICAST"),
    ACTIVATION_UNICAST("ACTIVATION-UNICAST"),
    TRIGGER_UNICAST("TRIGGER-UNICAST");

    private final String literal;

    EventGroupControlTypeEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static EventGroupControlTypeEnum get(String text) {
        // Also matches names; EMF's generated get matches literals only.
        for (EventGroupControlTypeEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
