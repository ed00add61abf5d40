// Stand-in for the AUTOSAR metamodel library: model type SomeipMethodProps.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancedeployment;

import autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment.SomeipMethodDeployment;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SomeipMethodProps extends ARObject {
    @Ref default SomeipMethodDeployment getMethod() { return Feature.get(this, "method"); }
}
