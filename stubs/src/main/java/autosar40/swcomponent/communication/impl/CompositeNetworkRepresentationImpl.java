// Stand-in for the AUTOSAR metamodel library: concrete class of CompositeNetworkRepresentation.
package autosar40.swcomponent.communication.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.communication.CompositeNetworkRepresentation;

public class CompositeNetworkRepresentationImpl extends Autosar40Object implements CompositeNetworkRepresentation {
}
