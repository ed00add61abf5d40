// Stand-in for the AUTOSAR metamodel library: model type PackageableElement.
package autosar40.genericstructure.generaltemplateclasses.arpackage;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface PackageableElement extends Identifiable {
    @Parent("elements") default ARPackage getARPackage() { return Feature.get(this, "aRPackage"); }
    @Parent("elements") default void setARPackage(ARPackage value) { Feature.set(this, "aRPackage", value); }
}
