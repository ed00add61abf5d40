// Stand-in for the AUTOSAR metamodel library: model type CompuRationalCoeffs.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CompuRationalCoeffs extends ARObject {
    default CompuNominatorDenominator getCompuDenominator() { return Feature.get(this, "compuDenominator"); }
    default void setCompuDenominator(CompuNominatorDenominator value) { Feature.set(this, "compuDenominator", value); }
    default CompuNominatorDenominator getCompuNumerator() { return Feature.get(this, "compuNumerator"); }
    default void setCompuNumerator(CompuNominatorDenominator value) { Feature.set(this, "compuNumerator", value); }
}
