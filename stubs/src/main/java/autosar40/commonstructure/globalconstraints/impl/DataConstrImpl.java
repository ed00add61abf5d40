// Stand-in for the AUTOSAR metamodel library: concrete class of DataConstr.
package autosar40.commonstructure.globalconstraints.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.globalconstraints.DataConstr;

public class DataConstrImpl extends Autosar40Object implements DataConstr {
}
