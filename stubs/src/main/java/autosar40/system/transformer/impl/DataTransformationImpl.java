// Stand-in for the AUTOSAR metamodel library: concrete class of DataTransformation.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.DataTransformation;

public class DataTransformationImpl extends Autosar40Object implements DataTransformation {
}
