// Stand-in for the AUTOSAR metamodel library: concrete class of SwValues.
package autosar40.commonstructure.calibrationvalue.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.calibrationvalue.SwValues;

public class SwValuesImpl extends Autosar40Object implements SwValues {
}
