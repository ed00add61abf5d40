// Stand-in for the AUTOSAR metamodel library: model type TpConnectionIdent.
package autosar40.system.diagnosticconnection;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

public interface TpConnectionIdent extends Referrable {
}
