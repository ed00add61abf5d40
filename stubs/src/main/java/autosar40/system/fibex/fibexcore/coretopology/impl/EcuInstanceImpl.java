// Stand-in for the AUTOSAR metamodel library: concrete class of EcuInstance.
package autosar40.system.fibex.fibexcore.coretopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;

public class EcuInstanceImpl extends Autosar40Object implements EcuInstance {
}
