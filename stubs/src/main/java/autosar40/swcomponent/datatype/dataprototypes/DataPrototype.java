// Stand-in for the AUTOSAR metamodel library: model type DataPrototype.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface DataPrototype extends Identifiable {
    default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
}
