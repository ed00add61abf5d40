// Stand-in for the AUTOSAR metamodel library: model type ServiceInterfaceDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ServiceInterfaceDeployment extends ARElement {
    default EList<SomeipMethodDeployment> getMethodDeployments() { return Feature.get(this, "methodDeployments"); }
}
