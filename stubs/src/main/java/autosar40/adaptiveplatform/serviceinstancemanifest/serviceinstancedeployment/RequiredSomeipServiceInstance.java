// Stand-in for the AUTOSAR metamodel library: model type RequiredSomeipServiceInstance.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment;

import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.ServiceInterfaceDeployment;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface RequiredSomeipServiceInstance extends ARElement {
    @XmlName("METHOD-REQUEST-PROPSS") default EList<SomeipMethodProps> getMethodRequestProps() { return Feature.get(this, "methodRequestProps"); }
    @Ref default ServiceInterfaceDeployment getServiceInterfaceDeployment() { return Feature.get(this, "serviceInterfaceDeployment"); }
    @Ref default void setServiceInterfaceDeployment(ServiceInterfaceDeployment value) { Feature.set(this, "serviceInterfaceDeployment", value); }
}
