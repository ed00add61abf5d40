// Stand-in for the AUTOSAR metamodel library: concrete class of DynamicPart.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;

public class DynamicPartImpl extends Autosar40Object implements DynamicPart {
}
