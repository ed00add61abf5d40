// Stand-in for the AUTOSAR metamodel library: model type ConstantSpecification.
package autosar40.commonstructure.constants;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;

public interface ConstantSpecification extends PackageableElement {
    default ValueSpecification getValueSpec() { return Feature.get(this, "valueSpec"); }
    default void setValueSpec(ValueSpecification value) { Feature.set(this, "valueSpec", value); }
}
