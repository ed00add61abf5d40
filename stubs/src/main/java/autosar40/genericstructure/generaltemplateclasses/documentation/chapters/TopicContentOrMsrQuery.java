// Stand-in for the AUTOSAR metamodel library: model type TopicContentOrMsrQuery.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface TopicContentOrMsrQuery extends ARObject {
    default EList<TopicContent> getTopicContents() { return Feature.get(this, "topicContents"); }
}
