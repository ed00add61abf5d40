// Stand-in for the AUTOSAR metamodel library: model type AtomicSwComponentType.
package autosar40.swcomponent.components;

import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface AtomicSwComponentType extends SwComponentType {
    default EList<SwcInternalBehavior> getInternalBehaviors() { return Feature.get(this, "internalBehaviors"); }
}
