// Stand-in for the AUTOSAR metamodel library: model type AsynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface AsynchronousServerCallPoint extends ARObject {
}
