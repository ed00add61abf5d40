// Stand-in for the AUTOSAR metamodel library: model type UdpNmCluster.
package autosar40.system.networkmanagement;

import autosar40.util.Feature;

public interface UdpNmCluster extends NmCluster {
    default Integer getNmCbvPosition() { return Feature.get(this, "nmCbvPosition"); }
    default boolean isSetNmCbvPosition() { return Feature.isSet(this, "nmCbvPosition"); }
    default void setNmCbvPosition(Integer value) { Feature.set(this, "nmCbvPosition", value); }
    default void unsetNmCbvPosition() { Feature.unset(this, "nmCbvPosition"); }
    default Integer getNmNidPosition() { return Feature.get(this, "nmNidPosition"); }
    default boolean isSetNmNidPosition() { return Feature.isSet(this, "nmNidPosition"); }
    default void setNmNidPosition(Integer value) { Feature.set(this, "nmNidPosition", value); }
    default void unsetNmNidPosition() { Feature.unset(this, "nmNidPosition"); }
}
