// Stand-in for the AUTOSAR metamodel library: model type FlexrayTpPduPool.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface FlexrayTpPduPool extends Identifiable {
    @Ref default EList<NPdu> getNPdus() { return Feature.get(this, "nPdus"); }
}
