// Stand-in for the AUTOSAR metamodel library: model type FibexElement.
package autosar40.system.fibex.fibexcore;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;

public interface FibexElement extends PackageableElement {
}
