// Stand-in for the AUTOSAR metamodel library: concrete class of ConsumedServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;

public class ConsumedServiceInstanceImpl extends Autosar40Object implements ConsumedServiceInstance {
}
