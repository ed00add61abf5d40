// Stand-in for the AUTOSAR metamodel library: concrete class of LLongName.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LLongName;

public class LLongNameImpl extends Autosar40Object implements LLongName {
}
