// Stand-in for the AUTOSAR metamodel library: model type LinNmCluster.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface LinNmCluster extends ARObject {
}
