// Stand-in for the AUTOSAR metamodel library: model type VlanConfig.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface VlanConfig extends ARObject {
    default void setVlanIdentifier(Long value) { Feature.set(this, "vlanIdentifier", value); }
}
