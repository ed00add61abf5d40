// Stand-in for the AUTOSAR metamodel library: concrete class of DataTransformationRefConditional.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.DataTransformationRefConditional;

public class DataTransformationRefConditionalImpl extends Autosar40Object implements DataTransformationRefConditional {
}
