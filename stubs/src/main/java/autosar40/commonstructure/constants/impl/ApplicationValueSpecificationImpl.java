// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationValueSpecification.
package autosar40.commonstructure.constants.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.constants.ApplicationValueSpecification;

public class ApplicationValueSpecificationImpl extends Autosar40Object implements ApplicationValueSpecification {
}
