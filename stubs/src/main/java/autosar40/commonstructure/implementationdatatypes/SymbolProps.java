// Stand-in for the AUTOSAR metamodel library: model type SymbolProps.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;

public interface SymbolProps extends Referrable {
    default String getSymbol() { return Feature.get(this, "symbol"); }
}
