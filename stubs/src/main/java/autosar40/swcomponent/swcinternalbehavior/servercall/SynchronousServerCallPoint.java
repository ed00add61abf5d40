// Stand-in for the AUTOSAR metamodel library: model type SynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface SynchronousServerCallPoint extends ARObject {
}
