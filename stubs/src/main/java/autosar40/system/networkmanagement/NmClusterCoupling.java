// Stand-in for the AUTOSAR metamodel library: model type NmClusterCoupling.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface NmClusterCoupling extends ARObject {
    @Parent("nmClusterCouplings") default void setNmConfig(NmConfig value) { Feature.set(this, "nmConfig", value); }
    @Parent("nmClusterCouplings") default NmConfig getNmConfig() { return Feature.get(this, "nmConfig"); }
}
