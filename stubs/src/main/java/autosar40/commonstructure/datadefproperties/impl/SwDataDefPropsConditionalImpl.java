// Stand-in for the AUTOSAR metamodel library: concrete class of SwDataDefPropsConditional.
package autosar40.commonstructure.datadefproperties.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;

public class SwDataDefPropsConditionalImpl extends Autosar40Object implements SwDataDefPropsConditional {
}
