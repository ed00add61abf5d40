// Stand-in for the AUTOSAR metamodel library: concrete class of AutosarVariableRef.
package autosar40.swcomponent.swcinternalbehavior.dataelements.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.dataelements.AutosarVariableRef;

public class AutosarVariableRefImpl extends Autosar40Object implements AutosarVariableRef {
}
