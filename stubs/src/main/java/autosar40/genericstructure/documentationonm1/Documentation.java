// Stand-in for the AUTOSAR metamodel library: model type Documentation.
package autosar40.genericstructure.documentationonm1;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.PredefinedChapter;
import autosar40.util.Feature;

public interface Documentation extends ARElement {
    default PredefinedChapter getDocumentationContent() { return Feature.get(this, "documentationContent"); }
}
