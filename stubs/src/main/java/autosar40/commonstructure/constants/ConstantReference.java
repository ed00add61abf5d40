// Stand-in for the AUTOSAR metamodel library: model type ConstantReference.
package autosar40.commonstructure.constants;

import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ConstantReference extends ValueSpecification {
    @Ref default ConstantSpecification getConstant() { return Feature.get(this, "constant"); }
    @Ref default void setConstant(ConstantSpecification value) { Feature.set(this, "constant", value); }
}
