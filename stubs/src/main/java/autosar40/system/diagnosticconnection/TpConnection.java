// Stand-in for the AUTOSAR metamodel library: model type TpConnection.
package autosar40.system.diagnosticconnection;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TpConnection extends ARObject {
    default void setIdent(TpConnectionIdent value) { Feature.set(this, "ident", value); }
}
