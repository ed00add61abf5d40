// Stand-in for the AUTOSAR metamodel library: concrete class of ConstantReference.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.ConstantReference;

public class ConstantReferenceImpl extends Autosar40Object implements ConstantReference {
}
