// Stand-in for the AUTOSAR metamodel library: model type MultilanguageLongName.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LLongName;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface MultilanguageLongName extends ARObject {
    // the long name in each language (L-4)
    default EList<LLongName> getL4s() { return Feature.get(this, "l4s"); }
}
