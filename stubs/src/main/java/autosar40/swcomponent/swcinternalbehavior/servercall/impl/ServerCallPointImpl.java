// Stand-in for the AUTOSAR metamodel library: concrete class of ServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.servercall.ServerCallPoint;

public class ServerCallPointImpl extends Autosar40Object implements ServerCallPoint {
}
