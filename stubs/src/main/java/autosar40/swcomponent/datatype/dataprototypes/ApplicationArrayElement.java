// Stand-in for the AUTOSAR metamodel library: model type ApplicationArrayElement.
package autosar40.swcomponent.datatype.dataprototypes;

import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface ApplicationArrayElement extends ApplicationCompositeElementDataPrototype {
    @Parent("element") default ApplicationArrayDataType getApplicationArrayDataType() { return Feature.get(this, "applicationArrayDataType"); }
    default ArraySizeSemanticsEnum getArraySizeSemantics() { return Feature.get(this, "arraySizeSemantics"); }
    default void setArraySizeSemantics(ArraySizeSemanticsEnum value) { Feature.set(this, "arraySizeSemantics", value); }
    default PositiveIntegerValueVariationPoint getMaxNumberOfElements() { return Feature.get(this, "maxNumberOfElements"); }
    default void setMaxNumberOfElements(PositiveIntegerValueVariationPoint value) { Feature.set(this, "maxNumberOfElements", value); }
    @Ref default ApplicationDataType getType() { return Feature.get(this, "type"); }
    @Ref default void setType(ApplicationDataType value) { Feature.set(this, "type", value); }
}
