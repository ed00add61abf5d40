// Stand-in for the AUTOSAR metamodel library: model type DiagnosticDataElement.
package autosar40.diagnosticextract.commondiagnostics;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ArraySizeSemanticsEnum;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface DiagnosticDataElement extends Identifiable {
    default ArraySizeSemanticsEnum getArraySizeSemantics() { return Feature.get(this, "arraySizeSemantics"); }
    default void setArraySizeSemantics(ArraySizeSemanticsEnum value) { Feature.set(this, "arraySizeSemantics", value); }
    default void setMaxNumberOfElements(Long value) { Feature.set(this, "maxNumberOfElements", value); }
    default SwDataDefProps getSwDataDefProps() { return Feature.get(this, "swDataDefProps"); }
    default void setSwDataDefProps(SwDataDefProps value) { Feature.set(this, "swDataDefProps", value); }
}
