// Stand-in for the AUTOSAR metamodel library: model type PPortPrototype.
package autosar40.swcomponent.components;

import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface PPortPrototype extends AbstractProvidedPortPrototype {
    default EList<PPortComSpec> getProvidedComSpecs() { return Feature.get(this, "providedComSpecs"); }
    @Ref @XmlName("PROVIDED-INTERFACE-TREF") default PortInterface getProvidedInterface() { return Feature.get(this, "providedInterface"); }
    @Ref default void setProvidedInterface(PortInterface value) { Feature.set(this, "providedInterface", value); }
}
