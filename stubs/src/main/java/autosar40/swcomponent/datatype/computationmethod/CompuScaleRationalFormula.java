// Stand-in for the AUTOSAR metamodel library: model type CompuScaleRationalFormula.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CompuScaleRationalFormula extends CompuScaleContents {
    default CompuRationalCoeffs getCompuRationalCoeffs() { return Feature.get(this, "compuRationalCoeffs"); }
    default void setCompuRationalCoeffs(CompuRationalCoeffs value) { Feature.set(this, "compuRationalCoeffs", value); }
    @Parent("compuScaleContents") default void setCompuScale(CompuScale value) { Feature.set(this, "compuScale", value); }
}
