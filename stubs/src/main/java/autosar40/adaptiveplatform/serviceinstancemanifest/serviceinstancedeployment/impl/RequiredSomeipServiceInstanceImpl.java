// Stand-in for the AUTOSAR metamodel library: concrete class of RequiredSomeipServiceInstance.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment.RequiredSomeipServiceInstance;

public class RequiredSomeipServiceInstanceImpl extends Autosar40Object implements RequiredSomeipServiceInstance {
}
