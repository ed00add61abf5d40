// Stand-in for the AUTOSAR metamodel library: concrete class of TopicContentOrMsrQuery.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.TopicContentOrMsrQuery;

public class TopicContentOrMsrQueryImpl extends Autosar40Object implements TopicContentOrMsrQuery {
}
