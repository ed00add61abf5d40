// Stand-in for the AUTOSAR metamodel library: concrete class of Chapter.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.Chapter;

public class ChapterImpl extends Autosar40Object implements Chapter {
}
