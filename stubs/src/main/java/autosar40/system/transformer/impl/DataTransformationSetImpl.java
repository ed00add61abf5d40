// Stand-in for the AUTOSAR metamodel library: concrete class of DataTransformationSet.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.DataTransformationSet;

public class DataTransformationSetImpl extends Autosar40Object implements DataTransformationSet {
}
