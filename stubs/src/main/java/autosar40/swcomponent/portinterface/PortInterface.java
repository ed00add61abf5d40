// Stand-in for the AUTOSAR metamodel library: model type PortInterface.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;

public interface PortInterface extends PackageableElement {
    default void setIsService(Boolean value) { Feature.set(this, "isService", value); }
}
