// Stand-in for the AUTOSAR metamodel library: concrete class of PhysicalDimension.
package autosar40.swcomponent.datatype.units.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.units.PhysicalDimension;

public class PhysicalDimensionImpl extends Autosar40Object implements PhysicalDimension {
}
