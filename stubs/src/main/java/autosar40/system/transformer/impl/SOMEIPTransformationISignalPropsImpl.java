// Stand-in for the AUTOSAR metamodel library: concrete class of SOMEIPTransformationISignalProps.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;

public class SOMEIPTransformationISignalPropsImpl extends Autosar40Object implements SOMEIPTransformationISignalProps {
}
