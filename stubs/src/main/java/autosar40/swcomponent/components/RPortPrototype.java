// Stand-in for the AUTOSAR metamodel library: model type RPortPrototype.
package autosar40.swcomponent.components;

import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface RPortPrototype extends AbstractRequiredPortPrototype {
    default EList<RPortComSpec> getRequiredComSpecs() { return Feature.get(this, "requiredComSpecs"); }
    @Ref @XmlName("REQUIRED-INTERFACE-TREF") default PortInterface getRequiredInterface() { return Feature.get(this, "requiredInterface"); }
    @Ref default void setRequiredInterface(PortInterface value) { Feature.set(this, "requiredInterface", value); }
}
