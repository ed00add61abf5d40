// Stand-in for the AUTOSAR metamodel library: model type LinTpConnection.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface LinTpConnection extends ARObject {
    @Ref default IPdu getLinTpNSdu() { return Feature.get(this, "linTpNSdu"); }
}
