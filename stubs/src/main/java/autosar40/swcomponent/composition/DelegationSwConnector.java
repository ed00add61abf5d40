// Stand-in for the AUTOSAR metamodel library: model type DelegationSwConnector.
package autosar40.swcomponent.composition;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DelegationSwConnector extends SwConnector {
    default PortInCompositionTypeInstanceRef getInnerPort() { return Feature.get(this, "innerPort"); }
    default void setInnerPort(PortInCompositionTypeInstanceRef value) { Feature.set(this, "innerPort", value); }
    @Ref default PortPrototype getOuterPort() { return Feature.get(this, "outerPort"); }
    @Ref default void setOuterPort(PortPrototype value) { Feature.set(this, "outerPort", value); }
}
