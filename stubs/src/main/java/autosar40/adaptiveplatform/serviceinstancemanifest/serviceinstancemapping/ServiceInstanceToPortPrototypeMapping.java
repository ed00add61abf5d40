// Stand-in for the AUTOSAR metamodel library: model type ServiceInstanceToPortPrototypeMapping (holds a port instance ref).
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinstancemapping;

import autosar40.adaptiveplatform.executionmanifest.instancerefs.PortPrototypeInExecutableInstanceRef;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;

public interface ServiceInstanceToPortPrototypeMapping extends ARElement {
    default PortPrototypeInExecutableInstanceRef getPortPrototypeIref() { return Feature.get(this, "portPrototypeIref"); }
}
