// Stand-in for the AUTOSAR metamodel library: concrete class of AsynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.servercall.AsynchronousServerCallPoint;

public class AsynchronousServerCallPointImpl extends Autosar40Object implements AsynchronousServerCallPoint {
}
