// Stand-in for the AUTOSAR metamodel library: concrete class of AssemblySwConnector.
package autosar40.swcomponent.composition.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.AssemblySwConnector;

public class AssemblySwConnectorImpl extends Autosar40Object implements AssemblySwConnector {
}
