// Stand-in for the AUTOSAR metamodel library: model type EcucModuleDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EcucModuleDef extends Referrable {
    @Ref default ARPackage getARPackage() { return Feature.get(this, "aRPackage"); }
    default EList<EcucContainerDef> getContainers() { return Feature.get(this, "containers"); }
}
