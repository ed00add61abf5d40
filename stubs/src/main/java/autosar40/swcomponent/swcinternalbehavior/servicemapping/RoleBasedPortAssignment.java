// Stand-in for the AUTOSAR metamodel library: model type RoleBasedPortAssignment.
package autosar40.swcomponent.swcinternalbehavior.servicemapping;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface RoleBasedPortAssignment extends ARObject {
    default String getRole() { return Feature.get(this, "role"); }
}
