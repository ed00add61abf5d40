// Stand-in for the AUTOSAR metamodel library: concrete class of RecordValueSpecification.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.RecordValueSpecification;

public class RecordValueSpecificationImpl extends Autosar40Object implements RecordValueSpecification {
}
