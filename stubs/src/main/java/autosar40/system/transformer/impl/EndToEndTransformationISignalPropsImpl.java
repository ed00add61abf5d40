// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndTransformationISignalProps.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.EndToEndTransformationISignalProps;

public class EndToEndTransformationISignalPropsImpl extends Autosar40Object implements EndToEndTransformationISignalProps {
}
