// Stand-in for the AUTOSAR metamodel library: concrete class of DelegationSwConnector.
package autosar40.swcomponent.composition.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.DelegationSwConnector;

public class DelegationSwConnectorImpl extends Autosar40Object implements DelegationSwConnector {
}
