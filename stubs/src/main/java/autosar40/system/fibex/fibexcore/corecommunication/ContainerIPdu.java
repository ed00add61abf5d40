// Stand-in for the AUTOSAR metamodel library: model type ContainerIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface ContainerIPdu extends ARObject {
}
