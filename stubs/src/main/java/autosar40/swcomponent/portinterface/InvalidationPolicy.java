// Stand-in for the AUTOSAR metamodel library: model type InvalidationPolicy.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface InvalidationPolicy extends ARObject {
}
