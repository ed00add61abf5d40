// Stand-in for the AUTOSAR metamodel library: model type DiagnosticReadDataByIdentifierClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;
import autosar40.util.Feature;

public interface DiagnosticReadDataByIdentifierClass extends DiagnosticServiceClass {
    default void setMaxDidToRead(Long value) { Feature.set(this, "maxDidToRead", value); }
}
