// Stand-in for the AUTOSAR metamodel library: model type FlexrayNmCluster.
package autosar40.system.networkmanagement;

import autosar40.util.Feature;

public interface FlexrayNmCluster extends NmCluster {
    default Boolean getNmNodeIdEnabled() { return Feature.get(this, "nmNodeIdEnabled"); }
}
