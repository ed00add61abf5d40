// Stand-in for the AUTOSAR metamodel library: enumeration DiagnosticAccessPermissionValidityEnum.
package autosar40.diagnosticextract.dcm.diagnosticservice.commonservice;

import org.eclipse.emf.common.util.Enumerator;

public enum DiagnosticAccessPermissionValidityEnum implements Enumerator {
    ACCESS_PERMISSION_SERVICE_CLASS("ACCESS-PERMISSION-SERVICE-CLASS"),
    ACCESS_PERMISSION_SERVICE_INSTANCE("ACCESS-PERMISSION-SERVICE-INSTANCE");

    private final String literal;

    DiagnosticAccessPermissionValidityEnum(String literal) { this.literal = literal; }

    /** Answers the constant whose literal or name is the given text, else null. */
    public static DiagnosticAccessPermissionValidityEnum get(String text) {
        // Unlike the EMF-generated get(String), which matches only the literal, this stub also
        // accepts the constant name, such as ACCESS_PERMISSION_SERVICE_CLASS.
        for (DiagnosticAccessPermissionValidityEnum v : values()) if (v.literal.equals(text) || v.name().equals(text) || v.name().replace('_', '-').equals(text)) return v;
        return null;
    }

    @Override public int getValue() { return ordinal(); }
    @Override public String getName() { return name(); }
    @Override public String getLiteral() { return literal; }
    @Override public String toString() { return literal; }
}
