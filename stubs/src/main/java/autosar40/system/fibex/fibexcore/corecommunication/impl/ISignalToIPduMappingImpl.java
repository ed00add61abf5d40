// Stand-in for the AUTOSAR metamodel library: concrete class of ISignalToIPduMapping.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;

public class ISignalToIPduMappingImpl extends Autosar40Object implements ISignalToIPduMapping {
}
