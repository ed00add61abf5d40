// Stand-in for the AUTOSAR metamodel library: model type SymbolProps.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface SymbolProps extends ARObject {
    default String getSymbol() { return Feature.get(this, "symbol"); }
}
