// Stand-in for the AUTOSAR metamodel library: model type PRPortPrototype.
package autosar40.swcomponent.components;

import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface PRPortPrototype extends AbstractProvidedPortPrototype, AbstractRequiredPortPrototype {
    @Ref default PortInterface getProvidedRequiredInterface() { return Feature.get(this, "providedRequiredInterface"); }
}
