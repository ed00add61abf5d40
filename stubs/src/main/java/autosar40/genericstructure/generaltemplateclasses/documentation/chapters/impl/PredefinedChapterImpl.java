// Stand-in for the AUTOSAR metamodel library: concrete class of PredefinedChapter.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.PredefinedChapter;

public class PredefinedChapterImpl extends Autosar40Object implements PredefinedChapter {
}
