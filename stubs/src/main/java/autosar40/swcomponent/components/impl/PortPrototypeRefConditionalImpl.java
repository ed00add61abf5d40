// Stand-in for the AUTOSAR metamodel library: concrete class of PortPrototypeRefConditional.
package autosar40.swcomponent.components.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.components.PortPrototypeRefConditional;

public class PortPrototypeRefConditionalImpl extends Autosar40Object implements PortPrototypeRefConditional {
}
