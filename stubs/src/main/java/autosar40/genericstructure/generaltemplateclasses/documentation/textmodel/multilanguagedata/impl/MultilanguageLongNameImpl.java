// Stand-in for the AUTOSAR metamodel library: concrete class of MultilanguageLongName.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultilanguageLongName;

public class MultilanguageLongNameImpl extends Autosar40Object implements MultilanguageLongName {
}
