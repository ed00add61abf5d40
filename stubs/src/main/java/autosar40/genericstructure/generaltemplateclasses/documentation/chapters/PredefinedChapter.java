// Stand-in for the AUTOSAR metamodel library: model type PredefinedChapter.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface PredefinedChapter extends ARObject {
    default ChapterModel getChapterModel() { return Feature.get(this, "chapterModel"); }
}
