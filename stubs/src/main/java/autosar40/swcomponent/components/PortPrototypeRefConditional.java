// Stand-in for the AUTOSAR metamodel library: model type PortPrototypeRefConditional.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface PortPrototypeRefConditional extends ARObject {
    @Ref default PortPrototype getPortPrototype() { return Feature.get(this, "portPrototype"); }
}
