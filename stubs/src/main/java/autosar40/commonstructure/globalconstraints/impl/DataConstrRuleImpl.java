// Stand-in for the AUTOSAR metamodel library: concrete class of DataConstrRule.
package autosar40.commonstructure.globalconstraints.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.globalconstraints.DataConstrRule;

public class DataConstrRuleImpl extends Autosar40Object implements DataConstrRule {
}
