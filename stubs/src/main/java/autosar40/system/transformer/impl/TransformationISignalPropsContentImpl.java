// Stand-in for the AUTOSAR metamodel library: concrete class of TransformationISignalPropsContent.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.TransformationISignalPropsContent;

public class TransformationISignalPropsContentImpl extends Autosar40Object implements TransformationISignalPropsContent {
}
