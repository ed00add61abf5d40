// Stand-in for the AUTOSAR metamodel library: model type ImplementationDataTypeElement.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ImplementationDataTypeElement extends Identifiable {
    default PositiveIntegerValueVariationPoint getArraySize() { return Feature.get(this, "arraySize"); }
    default void setArraySize(PositiveIntegerValueVariationPoint value) { Feature.set(this, "arraySize", value); }
    default ArraySizeSemanticsEnum getArraySizeSemantics() { return Feature.get(this, "arraySizeSemantics"); }
    default boolean isSetArraySizeSemantics() { return Feature.isSet(this, "arraySizeSemantics"); }
    default void setArraySizeSemantics(ArraySizeSemanticsEnum value) { Feature.set(this, "arraySizeSemantics", value); }
    default Boolean getIsOptional() { return Feature.get(this, "isOptional"); }
    default boolean isSetIsOptional() { return Feature.isSet(this, "isOptional"); }
    default void setIsOptional(Boolean value) { Feature.set(this, "isOptional", value); }
    default EList<ImplementationDataTypeElement> getSubElements() { return Feature.get(this, "subElements"); }
    default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
    default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
}
