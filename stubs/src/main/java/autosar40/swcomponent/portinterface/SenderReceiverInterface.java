// Stand-in for the AUTOSAR metamodel library: model type SenderReceiverInterface.
package autosar40.swcomponent.portinterface;

import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface SenderReceiverInterface extends PortInterface {
    default EList<VariableDataPrototype> getDataElements() { return Feature.get(this, "dataElements"); }
    @XmlName("INVALIDATION-POLICYS") default EList<InvalidationPolicy> getInvalidationPolicies() { return Feature.get(this, "invalidationPolicies"); }
}
