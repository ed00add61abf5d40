// Stand-in for the AUTOSAR metamodel library: model type InnerPortGroupInCompositionInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface InnerPortGroupInCompositionInstanceRef extends ARObject {
}
