// Stand-in for the AUTOSAR metamodel library: concrete class of SOMEIPTransformationISignalPropsConditional.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;

public class SOMEIPTransformationISignalPropsConditionalImpl extends Autosar40Object implements SOMEIPTransformationISignalPropsConditional {
}
