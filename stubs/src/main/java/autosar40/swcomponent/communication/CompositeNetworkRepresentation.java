// Stand-in for the AUTOSAR metamodel library: model type CompositeNetworkRepresentation.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationCompositeElementInPortInterfaceInstanceRef;
import autosar40.util.Feature;

public interface CompositeNetworkRepresentation extends ARObject {
    /**
     * The library also has setLeafElement and a networkRepresentation feature, which this stub
     * lacks.
     */
    default ApplicationCompositeElementInPortInterfaceInstanceRef getLeafElement() { return Feature.get(this, "leafElement"); }
}
