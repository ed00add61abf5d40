// Stand-in for the AUTOSAR metamodel library: model type DiagnosticWriteDataByIdentifierClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier;

import autosar40.diagnosticextract.dcm.diagnosticservice.commonservice.DiagnosticServiceClass;

public interface DiagnosticWriteDataByIdentifierClass extends DiagnosticServiceClass {
}
