// Stand-in for the AUTOSAR metamodel library: model type MultiLanguageOverviewParagraph.
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface MultiLanguageOverviewParagraph extends ARObject {
    default EList<LOverviewParagraph> getL2s() { return Feature.get(this, "l2s"); }
}
