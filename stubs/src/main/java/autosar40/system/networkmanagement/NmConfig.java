// Stand-in for the AUTOSAR metamodel library: model type NmConfig.
package autosar40.system.networkmanagement;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface NmConfig extends FibexElement {
    default EList<NmClusterCoupling> getNmClusterCouplings() { return Feature.get(this, "nmClusterCouplings"); }
    default EList<NmCluster> getNmClusters() { return Feature.get(this, "nmClusters"); }
    default EList<NmEcu> getNmIfEcus() { return Feature.get(this, "nmIfEcus"); }
}
