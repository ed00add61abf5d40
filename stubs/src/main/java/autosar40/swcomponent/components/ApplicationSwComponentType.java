// Stand-in for the AUTOSAR metamodel library: model type ApplicationSwComponentType.
package autosar40.swcomponent.components;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ApplicationSwComponentType extends AtomicSwComponentType, SwComponentType {
    default EList<PortPrototype> getPorts() { return Feature.get(this, "ports"); }
}
