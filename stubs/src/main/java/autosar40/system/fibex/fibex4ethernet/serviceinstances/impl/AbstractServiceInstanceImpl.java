// Stand-in for the AUTOSAR metamodel library: concrete class of AbstractServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.AbstractServiceInstance;

public class AbstractServiceInstanceImpl extends Autosar40Object implements AbstractServiceInstance {
}
