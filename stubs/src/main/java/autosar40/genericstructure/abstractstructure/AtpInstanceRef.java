// Stand-in for the AUTOSAR metamodel library: model type AtpInstanceRef.
package autosar40.genericstructure.abstractstructure;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface AtpInstanceRef extends ARObject {
}
