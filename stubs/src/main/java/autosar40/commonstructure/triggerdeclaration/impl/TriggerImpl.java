// Stand-in for the AUTOSAR metamodel library: concrete class of Trigger.
package autosar40.commonstructure.triggerdeclaration.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.triggerdeclaration.Trigger;

public class TriggerImpl extends Autosar40Object implements Trigger {
}
