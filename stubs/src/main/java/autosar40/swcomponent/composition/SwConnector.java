// Stand-in for the AUTOSAR metamodel library: model type SwConnector.
package autosar40.swcomponent.composition;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface SwConnector extends ARObject {
}
