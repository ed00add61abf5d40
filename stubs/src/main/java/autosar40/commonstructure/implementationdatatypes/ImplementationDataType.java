// Stand-in for the AUTOSAR metamodel library: model type ImplementationDataType.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ImplementationDataType extends AbstractImplementationDataType {
    default String getDynamicArraySizeProfile() { return Feature.get(this, "dynamicArraySizeProfile"); }
    default boolean isSetDynamicArraySizeProfile() { return Feature.isSet(this, "dynamicArraySizeProfile"); }
    default void setDynamicArraySizeProfile(String value) { Feature.set(this, "dynamicArraySizeProfile", value); }
    default void setIsStructWithOptionalElement(Boolean value) { Feature.set(this, "isStructWithOptionalElement", value); }
    default EList<ImplementationDataTypeElement> getSubElements() { return Feature.get(this, "subElements"); }
    default void unsetShortNamePattern() { Feature.unset(this, "shortNamePattern"); }
    default SymbolProps getSymbolProps() { return Feature.get(this, "symbolProps"); }
}
