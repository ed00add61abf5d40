// Stand-in for the AUTOSAR metamodel library: concrete class of RoleBasedPortAssignment.
package autosar40.swcomponent.swcinternalbehavior.servicemapping.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.servicemapping.RoleBasedPortAssignment;

public class RoleBasedPortAssignmentImpl extends Autosar40Object implements RoleBasedPortAssignment {
}
