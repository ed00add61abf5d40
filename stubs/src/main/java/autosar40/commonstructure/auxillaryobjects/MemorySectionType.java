// Stand-in for the AUTOSAR metamodel library: enumeration MemorySectionType.
package autosar40.commonstructure.auxillaryobjects;

import org.eclipse.emf.common.util.Enumerator;

public enum MemorySectionType implements Enumerator {
    CALIBRATION_OFFLINE("CALIBRATION-OFFLINE"),
    CALIBRATION_ONLINE("CALIBRATION-ONLINE"),
    CALIBRATION_VARIABLES("CALIBRATION-VARIABLES"),
    CALPRM("CALPRM"),
    CODE("CODE"),
    CONFIG_DATA("CONFIG-DATA"),
    CONST("CONST"),
    EXCLUDE_FROM_FLASH("EXCLUDE-FROM-FLASH"),
    USER_DEFINED("USER-DEFINED"),
    VAR("VAR"),
    VAR_FAST("VAR-FAST"),
    VAR_NO_INIT("VAR-NO-INIT"),
    VAR_POWER_ON_INIT("VAR-POWER-ON-INIT");

    private final String literal;

    MemorySectionType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static MemorySectionType get(String text) {
        // Also accepts the constant name and its dashed form; the get(String) generated by EMF
        // matches the literal only.
        for (MemorySectionType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
