// Stand-in for the AUTOSAR metamodel library: model type ArgumentDataPrototype.
package autosar40.swcomponent.portinterface;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ArgumentDataPrototype extends Referrable {
    default void setDirection(ArgumentDirectionEnum value) { Feature.set(this, "direction", value); }
    @Ref default AutosarDataType getType() { return Feature.get(this, "type"); }
    @Ref default void setType(AutosarDataType value) { Feature.set(this, "type", value); }
    default void setServerArgumentImplPolicy(ServerArgumentImplPolicyEnum value) { Feature.set(this, "serverArgumentImplPolicy", value); }
    default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
}
