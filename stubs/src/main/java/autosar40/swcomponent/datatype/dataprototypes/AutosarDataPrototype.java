// Stand-in for the AUTOSAR metamodel library: model type AutosarDataPrototype.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface AutosarDataPrototype extends DataPrototype {
    @Ref default AutosarDataType getType() { return Feature.get(this, "type"); }
    @Ref default void setType(AutosarDataType value) { Feature.set(this, "type", value); }
}
