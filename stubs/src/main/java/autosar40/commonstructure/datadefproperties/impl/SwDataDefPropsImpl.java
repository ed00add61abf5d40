// Stand-in for the AUTOSAR metamodel library: concrete class of SwDataDefProps.
package autosar40.commonstructure.datadefproperties.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;

public class SwDataDefPropsImpl extends Autosar40Object implements SwDataDefProps {
}
