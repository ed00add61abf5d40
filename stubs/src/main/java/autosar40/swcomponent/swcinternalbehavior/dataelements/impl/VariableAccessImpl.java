// Stand-in for the AUTOSAR metamodel library: concrete class of VariableAccess.
package autosar40.swcomponent.swcinternalbehavior.dataelements.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;

public class VariableAccessImpl extends Autosar40Object implements VariableAccess {
}
