// Stand-in for the AUTOSAR metamodel library: enumeration CycleRepetitionType.
package autosar40.system.fibex.fibexcore.coretopology;

import org.eclipse.emf.common.util.Enumerator;

public enum CycleRepetitionType implements Enumerator {
    CYCLE_REPETITION1("CYCLE-REPETITION-1"),
    CYCLE_REPETITION2("CYCLE-REPETITION-2"),
    CYCLE_REPETITION4("CYCLE-REPETITION-4"),
    CYCLE_REPETITION5("CYCLE-REPETITION-5"),
    CYCLE_REPETITION8("CYCLE-REPETITION-8"),
    CYCLE_REPETITION10("CYCLE-REPETITION-10"),
    CYCLE_REPETITION16("CYCLE-REPETITION-16"),
    CYCLE_REPETITION20("CYCLE-REPETITION-20"),
    CYCLE_REPETITION32("CYCLE-REPETITION-32"),
    CYCLE_REPETITION40("CYCLE-REPETITION-40"),
    CYCLE_REPETITION50("CYCLE-REPETITION-50"),
    CYCLE_REPETITION64("CYCLE-REPETITION-64");

    private final String literal;

    CycleRepetitionType(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static CycleRepetitionType get(String text) {
        // get also matches the constant's name, with or without underscores turned into hyphens,
        // whereas an EMF-generated enumeration's get(String) matches only the literal.
        for (CycleRepetitionType v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
