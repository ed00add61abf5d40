// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndTransformationDescription.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.EndToEndTransformationDescription;

public class EndToEndTransformationDescriptionImpl extends Autosar40Object implements EndToEndTransformationDescription {
}
