// Stand-in for the AUTOSAR metamodel library: model type DiagnosticServiceTableRefConditional.
package autosar40.diagnosticextract.diagnosticcontribution;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface DiagnosticServiceTableRefConditional extends ARObject {
}
