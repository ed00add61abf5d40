// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationSwComponentType.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.ApplicationSwComponentType;

public class ApplicationSwComponentTypeImpl extends Autosar40Object implements ApplicationSwComponentType {
}
