// Stand-in for the AUTOSAR metamodel library: concrete class of InvalidationPolicy.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.InvalidationPolicy;

public class InvalidationPolicyImpl extends Autosar40Object implements InvalidationPolicy {
}
