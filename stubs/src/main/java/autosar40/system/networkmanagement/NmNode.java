// Stand-in for the AUTOSAR metamodel library: model type NmNode.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface NmNode extends Identifiable {
    /**
     * The controller and nmNodeId features have only setters here; the library also declares their
     * getters.
     */
    @Ref default void setController(CommunicationController value) { Feature.set(this, "controller", value); }
    @Ref default NmEcu getNmIfEcu() { return Feature.get(this, "nmIfEcu"); }
    default void setNmNodeId(Integer value) { Feature.set(this, "nmNodeId", value); }
    @Ref default EList<NmPdu> getRxNmPdus() { return Feature.get(this, "rxNmPdus"); }
    @Ref default EList<NmPdu> getTxNmPdus() { return Feature.get(this, "txNmPdus"); }
}
