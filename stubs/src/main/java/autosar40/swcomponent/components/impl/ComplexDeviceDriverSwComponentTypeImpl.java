// Stand-in for the AUTOSAR metamodel library: concrete class of ComplexDeviceDriverSwComponentType.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.ComplexDeviceDriverSwComponentType;

public class ComplexDeviceDriverSwComponentTypeImpl extends Autosar40Object implements ComplexDeviceDriverSwComponentType {
}
