// Stand-in for the AUTOSAR metamodel library: concrete class of DiagnosticReadDataByIdentifierClass.
package autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.impl;

import autosar40.util.Autosar40Object;
import autosar40.diagnosticextract.dcm.diagnosticservice.databyidentifier.DiagnosticReadDataByIdentifierClass;

public class DiagnosticReadDataByIdentifierClassImpl extends Autosar40Object implements DiagnosticReadDataByIdentifierClass {
}
