// Stand-in for the AUTOSAR metamodel library: model type MacMulticastGroup.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface MacMulticastGroup extends ARObject {
}
