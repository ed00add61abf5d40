// Stand-in for the AUTOSAR metamodel library: model type Chapter.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Chapter extends Identifiable {
    default ChapterModel getChapterModel() { return Feature.get(this, "chapterModel"); }
    default EList<Chapter> getChapters() { return Feature.get(this, "chapters"); }
}
