// Stand-in for the AUTOSAR metamodel library: model type SwDataDefProps.
package autosar40.commonstructure.datadefproperties;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SwDataDefProps extends ARObject {
    default EList<SwDataDefPropsConditional> getSwDataDefPropsVariants() { return Feature.get(this, "swDataDefPropsVariants"); }
}
