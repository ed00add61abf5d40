// Stand-in for the AUTOSAR metamodel library: enumeration DiagnosticJumpToBootLoaderEnum.
package autosar40.diagnosticextract.dcm;

import org.eclipse.emf.common.util.Enumerator;

public enum DiagnosticJumpToBootLoaderEnum implements Enumerator {
    NO_BOOT("NO-BOOT"),
    OEM_BOOT("OEM-BOOT"),
    OEM_BOOT_RESP_APP("OEM-BOOT-RESP-APP"),
    SYSTEM_SUPPLIER_BOOT("SYSTEM-SUPPLIER-BOOT"),
    SYSTEM_SUPPLIER_BOOT_RESP_APP("SYSTEM-SUPPLIER-BOOT-RESP-APP");

    private final String literal;

    DiagnosticJumpToBootLoaderEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DiagnosticJumpToBootLoaderEnum get(String text) {
        // Unlike EMF's generated get, this also matches the constant name.
        for (DiagnosticJumpToBootLoaderEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
