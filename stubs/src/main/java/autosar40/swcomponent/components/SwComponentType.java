// Stand-in for the AUTOSAR metamodel library: model type SwComponentType.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SwComponentType extends PackageableElement {
    default EList<PortGroup> getPortGroups() { return Feature.get(this, "portGroups"); }
    default EList<PortPrototype> getPorts() { return Feature.get(this, "ports"); }
}
