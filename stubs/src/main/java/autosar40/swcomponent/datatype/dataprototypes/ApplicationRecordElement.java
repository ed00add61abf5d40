// Stand-in for the AUTOSAR metamodel library: model type ApplicationRecordElement.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ApplicationRecordElement extends ApplicationCompositeElementDataPrototype {
    /**
     * This stub lacks the isOptional getter and setSwDataDefProps, which the library declares.
     */
    default void setIsOptional(Boolean value) { Feature.set(this, "isOptional", value); }
    @Ref default ApplicationDataType getType() { return Feature.get(this, "type"); }
    @Ref default void setType(ApplicationDataType value) { Feature.set(this, "type", value); }
    default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
}
