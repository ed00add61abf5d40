// Stand-in for the AUTOSAR metamodel library: concrete class of SOMEIPTransformationDescription.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.SOMEIPTransformationDescription;

public class SOMEIPTransformationDescriptionImpl extends Autosar40Object implements SOMEIPTransformationDescription {
}
