// Stand-in for the AUTOSAR metamodel library: concrete class of TransformationTechnology.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.TransformationTechnology;

public class TransformationTechnologyImpl extends Autosar40Object implements TransformationTechnology {
}
