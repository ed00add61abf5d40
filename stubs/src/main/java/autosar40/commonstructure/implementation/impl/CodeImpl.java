// Stand-in for the AUTOSAR metamodel library: concrete class of Code.
package autosar40.commonstructure.implementation.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.implementation.Code;

public class CodeImpl extends Autosar40Object implements Code {
}
