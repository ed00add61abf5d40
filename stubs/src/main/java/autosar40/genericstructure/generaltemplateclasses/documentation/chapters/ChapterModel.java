// Stand-in for the AUTOSAR metamodel library: model type ChapterModel.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface ChapterModel extends ARObject {
    default Chapter getChapter() { return Feature.get(this, "chapter"); }
    default ChapterContent getChapterContent() { return Feature.get(this, "chapterContent"); }
}
