// Stand-in for the AUTOSAR metamodel library: concrete class of SingleLanguageUnitNames.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.singlelanguagedata.SingleLanguageUnitNames;

public class SingleLanguageUnitNamesImpl extends Autosar40Object implements SingleLanguageUnitNames {
}
