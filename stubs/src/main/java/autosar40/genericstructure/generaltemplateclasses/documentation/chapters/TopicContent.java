// Stand-in for the AUTOSAR metamodel library: model type TopicContent.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface TopicContent extends ARObject {
}
