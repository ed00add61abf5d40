// Stand-in for the AUTOSAR metamodel library: enumeration SwCalibrationAccessEnum.
package autosar40.commonstructure.datadefproperties;

import org.eclipse.emf.common.util.Enumerator;

public enum SwCalibrationAccessEnum implements Enumerator {
    NOT_ACCESSIBLE("NOT-ACCESSIBLE"),
    READ_ONLY("READ-ONLY"),
    READ_WRITE("READ-WRITE");

    private final String literal;

    SwCalibrationAccessEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static SwCalibrationAccessEnum get(String text) {
        // Also matches constant names; an EMF-generated get matches literals only.
        for (SwCalibrationAccessEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
