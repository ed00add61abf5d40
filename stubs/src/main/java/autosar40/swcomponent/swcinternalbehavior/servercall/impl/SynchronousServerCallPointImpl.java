// Stand-in for the AUTOSAR metamodel library: concrete class of SynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.servercall.SynchronousServerCallPoint;

public class SynchronousServerCallPointImpl extends Autosar40Object implements SynchronousServerCallPoint {
}
