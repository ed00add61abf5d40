// Stand-in for the AUTOSAR metamodel library: model type PortGroup.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface PortGroup extends ARObject {
}
