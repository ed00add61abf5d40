// Stand-in for the AUTOSAR metamodel library: concrete class of ContainerIPdu.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ContainerIPdu;

public class ContainerIPduImpl extends Autosar40Object implements ContainerIPdu {
}
