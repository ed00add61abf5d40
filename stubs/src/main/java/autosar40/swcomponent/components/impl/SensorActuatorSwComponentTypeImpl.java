// Stand-in for the AUTOSAR metamodel library: concrete class of SensorActuatorSwComponentType.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.SensorActuatorSwComponentType;

public class SensorActuatorSwComponentTypeImpl extends Autosar40Object implements SensorActuatorSwComponentType {
}
