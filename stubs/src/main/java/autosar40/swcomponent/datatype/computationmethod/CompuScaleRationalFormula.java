// Stand-in for the AUTOSAR metamodel library: model type CompuScaleRationalFormula.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CompuScaleRationalFormula extends ARObject {
    default CompuRationalCoeffs getCompuRationalCoeffs() { return Feature.get(this, "compuRationalCoeffs"); }
    default void setCompuRationalCoeffs(CompuRationalCoeffs value) { Feature.set(this, "compuRationalCoeffs", value); }
    default void setCompuScale(CompuScale value) { Feature.set(this, "compuScale", value); }
}
