// Stand-in for the AUTOSAR metamodel library: concrete class of MultiLanguageOverviewParagraph.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;

public class MultiLanguageOverviewParagraphImpl extends Autosar40Object implements MultiLanguageOverviewParagraph {
}
