// Stand-in for the AUTOSAR metamodel library: model type NmNode.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface NmNode extends Identifiable {
    @Ref default NmEcu getNmIfEcu() { return Feature.get(this, "nmIfEcu"); }
    @Ref default EList<NmPdu> getRxNmPdus() { return Feature.get(this, "rxNmPdus"); }
    @Ref default EList<NmPdu> getTxNmPdus() { return Feature.get(this, "txNmPdus"); }
}
