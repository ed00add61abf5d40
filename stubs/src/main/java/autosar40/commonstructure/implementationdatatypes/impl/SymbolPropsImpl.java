// Stand-in for the AUTOSAR metamodel library: concrete class of SymbolProps.
package autosar40.commonstructure.implementationdatatypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementationdatatypes.SymbolProps;

public class SymbolPropsImpl extends Autosar40Object implements SymbolProps {
}
