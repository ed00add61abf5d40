// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndTransformationISignalPropsConditional.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;

public class EndToEndTransformationISignalPropsConditionalImpl extends Autosar40Object implements EndToEndTransformationISignalPropsConditional {
}
