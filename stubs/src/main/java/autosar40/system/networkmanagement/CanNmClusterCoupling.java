// Stand-in for the AUTOSAR metamodel library: model type CanNmClusterCoupling.
package autosar40.system.networkmanagement;

import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface CanNmClusterCoupling extends NmClusterCoupling {
    @Ref default EList<CanNmCluster> getCoupledClusters() { return Feature.get(this, "coupledClusters"); }
    default void setNmBusloadReductionEnabled(Boolean value) { Feature.set(this, "nmBusloadReductionEnabled", value); }
    default void setNmImmediateRestartEnabled(Boolean value) { Feature.set(this, "nmImmediateRestartEnabled", value); }
}
