// Stand-in for the AUTOSAR metamodel library: model type ChapterContent.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ChapterContent extends ARObject {
    default EList<TopicContentOrMsrQuery> getTopicContents() { return Feature.get(this, "topicContents"); }
}
