// Stand-in for the AUTOSAR metamodel library: concrete class of LOverviewParagraph.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;

public class LOverviewParagraphImpl extends Autosar40Object implements LOverviewParagraph {
}
