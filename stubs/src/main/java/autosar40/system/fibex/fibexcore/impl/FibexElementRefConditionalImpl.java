// Stand-in for the AUTOSAR metamodel library: concrete class of FibexElementRefConditional.
package autosar40.system.fibex.fibexcore.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;

public class FibexElementRefConditionalImpl extends Autosar40Object implements FibexElementRefConditional {
}
