// Stand-in for the AUTOSAR metamodel library: concrete class of SomeipServiceInterfaceDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.SomeipServiceInterfaceDeployment;

public class SomeipServiceInterfaceDeploymentImpl extends Autosar40Object implements SomeipServiceInterfaceDeployment {
}
