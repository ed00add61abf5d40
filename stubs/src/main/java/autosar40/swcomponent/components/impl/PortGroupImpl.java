// Stand-in for the AUTOSAR metamodel library: concrete class of PortGroup.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.PortGroup;

public class PortGroupImpl extends Autosar40Object implements PortGroup {
}
