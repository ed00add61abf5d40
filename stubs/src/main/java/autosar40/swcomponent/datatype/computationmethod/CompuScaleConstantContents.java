// Stand-in for the AUTOSAR metamodel library: model type CompuScaleConstantContents.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CompuScaleConstantContents extends CompuScaleContents {
    default CompuConst getCompuConst() { return Feature.get(this, "compuConst"); }
    default void setCompuConst(CompuConst value) { Feature.set(this, "compuConst", value); }
    @Parent("compuScaleContents") default void setCompuScale(CompuScale value) { Feature.set(this, "compuScale", value); }
}
