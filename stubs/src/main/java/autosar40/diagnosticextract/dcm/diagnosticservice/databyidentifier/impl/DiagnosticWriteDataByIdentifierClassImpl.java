// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticWriteDataByIdentifierClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticWriteDataByIdentifierClass;

public class DiagnosticWriteDataByIdentifierClassImpl extends Autosar40Object implements DiagnosticWriteDataByIdentifierClass {
}
