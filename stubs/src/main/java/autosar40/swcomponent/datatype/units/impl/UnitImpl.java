// Stand-in for the AUTOSAR metamodel library: concrete class of Unit.
package autosar40.swcomponent.datatype.units.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.units.Unit;

public class UnitImpl extends Autosar40Object implements Unit {
}
