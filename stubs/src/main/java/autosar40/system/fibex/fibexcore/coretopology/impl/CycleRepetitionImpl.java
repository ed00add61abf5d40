// Stand-in for the AUTOSAR metamodel library: concrete class of CycleRepetition.
package autosar40.system.fibex.fibexcore.coretopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.coretopology.CycleRepetition;

public class CycleRepetitionImpl extends Autosar40Object implements CycleRepetition {
}
