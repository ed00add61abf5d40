// Stand-in for the AUTOSAR metamodel library: concrete class of RxIdentifierRange.
package autosar40.system.fibex.fibex4can.cancommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4can.cancommunication.RxIdentifierRange;

public class RxIdentifierRangeImpl extends Autosar40Object implements RxIdentifierRange {
}
