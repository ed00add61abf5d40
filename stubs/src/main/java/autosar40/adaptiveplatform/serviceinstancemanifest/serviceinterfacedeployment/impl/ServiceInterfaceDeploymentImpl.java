// Stand-in for the AUTOSAR metamodel library: concrete class of ServiceInterfaceDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.ServiceInterfaceDeployment;

public class ServiceInterfaceDeploymentImpl extends Autosar40Object implements ServiceInterfaceDeployment {
}
