// Stand-in for the AUTOSAR metamodel library: model type EcucModuleDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

// PackageableElement first: the container feature aRPackage keeps its feature id (which the containment list of the
// package hands on) only on the line of the first supertype
public interface EcucModuleDef extends PackageableElement, EcucDefinitionElement {
    default EList<EcucContainerDef> getContainers() { return Feature.get(this, "containers"); }
}
