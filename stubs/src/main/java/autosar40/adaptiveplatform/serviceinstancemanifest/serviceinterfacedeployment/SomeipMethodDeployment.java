// Stand-in for the AUTOSAR metamodel library: model type SomeipMethodDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface SomeipMethodDeployment extends Identifiable {
    @Parent("methodDeployments") default ServiceInterfaceDeployment getServiceInterfaceDeployment() { return Feature.get(this, "serviceInterfaceDeployment"); }
}
