// Stand-in for the AUTOSAR metamodel library: model type NmClusterCoupling.
package autosar40.system.networkmanagement;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface NmClusterCoupling extends ARObject {
}
