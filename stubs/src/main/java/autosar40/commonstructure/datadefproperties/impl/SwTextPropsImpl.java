// Stand-in for the AUTOSAR metamodel library: concrete class of SwTextProps.
package autosar40.commonstructure.datadefproperties.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.datadefproperties.SwTextProps;

public class SwTextPropsImpl extends Autosar40Object implements SwTextProps {
}
