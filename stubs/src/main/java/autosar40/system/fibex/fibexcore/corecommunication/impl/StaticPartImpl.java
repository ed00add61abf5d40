// Stand-in for the AUTOSAR metamodel library: concrete class of StaticPart.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;

public class StaticPartImpl extends Autosar40Object implements StaticPart {
}
