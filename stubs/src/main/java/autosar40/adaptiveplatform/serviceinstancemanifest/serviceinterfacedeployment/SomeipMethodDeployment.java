// Stand-in for the AUTOSAR metamodel library: model type SomeipMethodDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SomeipMethodDeployment extends ARObject {
    @Ref default ServiceInterfaceDeployment getServiceInterfaceDeployment() { return Feature.get(this, "serviceInterfaceDeployment"); }
}
