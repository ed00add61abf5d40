// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpConnection.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.IPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface FlexrayTpConnection extends ARObject {
    @Ref default IPdu getDirectTpSdu() { return Feature.get(this, "directTpSdu"); }
    @Ref default IPdu getReversedTpSdu() { return Feature.get(this, "reversedTpSdu"); }
    default FlexrayTpPduPool getTxPduPool() { return Feature.get(this, "txPduPool"); }
}
