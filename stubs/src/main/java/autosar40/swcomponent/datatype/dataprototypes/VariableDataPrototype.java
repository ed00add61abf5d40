// Stand-in for the AUTOSAR metamodel library: model type VariableDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface VariableDataPrototype extends AutosarDataPrototype {
    default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
}
