// Stand-in for the AUTOSAR metamodel library: model type NmCluster.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface NmCluster extends Identifiable {
    /**
     * Only a getter is declared here; the library interface also declares a setter for this
     * reference.
     */
    @Ref default CommunicationCluster getCommunicationCluster() { return Feature.get(this, "communicationCluster"); }
    default EList<NmNode> getNmNodes() { return Feature.get(this, "nmNodes"); }
    default Boolean getNmPncParticipation() { return Feature.get(this, "nmPncParticipation"); }
    default boolean isSetNmPncParticipation() { return Feature.isSet(this, "nmPncParticipation"); }
    default void setNmPncParticipation(Boolean value) { Feature.set(this, "nmPncParticipation", value); }
}
