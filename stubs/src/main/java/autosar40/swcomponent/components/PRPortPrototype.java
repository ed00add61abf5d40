// Stand-in for the AUTOSAR metamodel library: model type PRPortPrototype.
package autosar40.swcomponent.components;

import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;

public interface PRPortPrototype extends AbstractProvidedPortPrototype, AbstractRequiredPortPrototype {
    /**
     * The library also declares setProvidedRequiredInterface, which this stub lacks.
     */
    @Ref @XmlName("PROVIDED-REQUIRED-INTERFACE-TREF") default PortInterface getProvidedRequiredInterface() { return Feature.get(this, "providedRequiredInterface"); }
}
