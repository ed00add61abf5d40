// Stand-in for the AUTOSAR metamodel library: concrete class of ChapterModel.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.ChapterModel;

public class ChapterModelImpl extends Autosar40Object implements ChapterModel {
}
