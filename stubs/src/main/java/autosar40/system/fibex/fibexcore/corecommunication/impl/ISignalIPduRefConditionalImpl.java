// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalIPduRefConditional.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;

public class ISignalIPduRefConditionalImpl extends Autosar40Object implements ISignalIPduRefConditional {
}
