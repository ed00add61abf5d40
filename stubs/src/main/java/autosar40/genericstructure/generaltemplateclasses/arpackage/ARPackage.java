// Stand-in for the AUTOSAR metamodel library: model type ARPackage.
package autosar40.genericstructure.generaltemplateclasses.arpackage;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ARPackage extends Identifiable {
    default EList<ARPackage> getArPackages() { return Feature.get(this, "arPackages"); }
    default EList<PackageableElement> getElements() { return Feature.get(this, "elements"); }
}
