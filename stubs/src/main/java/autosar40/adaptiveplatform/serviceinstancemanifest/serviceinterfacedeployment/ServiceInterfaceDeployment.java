// Stand-in for the AUTOSAR metamodel library: model type ServiceInterfaceDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface ServiceInterfaceDeployment extends ARObject {
}
