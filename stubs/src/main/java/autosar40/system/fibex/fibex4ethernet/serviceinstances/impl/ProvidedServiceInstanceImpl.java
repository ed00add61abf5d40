// Stand-in for the AUTOSAR metamodel library: concrete class of ProvidedServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

public class ProvidedServiceInstanceImpl extends Autosar40Object implements ProvidedServiceInstance {
}
