// Stand-in for the AUTOSAR metamodel library: concrete class of ChapterContent.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.ChapterContent;

public class ChapterContentImpl extends Autosar40Object implements ChapterContent {
}
