// Stand-in for the AUTOSAR metamodel library: model type DataConstr.
package autosar40.commonstructure.globalconstraints;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DataConstr extends PackageableElement {
    default EList<DataConstrRule> getDataConstrRules() { return Feature.get(this, "dataConstrRules"); }
}
