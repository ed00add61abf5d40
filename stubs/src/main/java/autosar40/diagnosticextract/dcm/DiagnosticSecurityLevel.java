// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSecurityLevel.
package autosar40.diagnosticextract.dcm;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.util.Feature;

public interface DiagnosticSecurityLevel extends DiagnosticCommonElement {
    default void setAccessDataRecordSize(Long value) { Feature.set(this, "accessDataRecordSize", value); }
    default void setKeySize(Long value) { Feature.set(this, "keySize", value); }
    default void setNumFailedSecurityAccess(Long value) { Feature.set(this, "numFailedSecurityAccess", value); }
    default void setSecurityDelayTime(Double value) { Feature.set(this, "securityDelayTime", value); }
    default void setSeedSize(Long value) { Feature.set(this, "seedSize", value); }
}
