// Stand-in for the AUTOSAR metamodel library: model type VlanConfig.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface VlanConfig extends Identifiable {
    default void setVlanIdentifier(Long value) { Feature.set(this, "vlanIdentifier", value); }
}
