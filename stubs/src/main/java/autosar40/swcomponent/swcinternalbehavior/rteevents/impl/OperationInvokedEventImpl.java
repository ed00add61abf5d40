// Stand-in for the AUTOSAR metamodel library: concrete class of OperationInvokedEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.rteevents.OperationInvokedEvent;

public class OperationInvokedEventImpl extends Autosar40Object implements OperationInvokedEvent {
}
