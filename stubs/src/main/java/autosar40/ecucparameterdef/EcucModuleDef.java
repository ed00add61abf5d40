// Stand-in for the AUTOSAR metamodel library: model type EcucModuleDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EcucModuleDef extends EcucDefinitionElement, PackageableElement {
    default EList<EcucContainerDef> getContainers() { return Feature.get(this, "containers"); }
}
