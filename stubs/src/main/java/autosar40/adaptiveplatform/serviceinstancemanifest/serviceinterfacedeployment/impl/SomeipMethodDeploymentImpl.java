// Stand-in for the AUTOSAR metamodel library: concrete class of SomeipMethodDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.SomeipMethodDeployment;

public class SomeipMethodDeploymentImpl extends Autosar40Object implements SomeipMethodDeployment {
}
