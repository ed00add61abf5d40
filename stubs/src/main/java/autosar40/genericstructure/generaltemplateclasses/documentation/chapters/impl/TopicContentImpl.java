// Stand-in for the AUTOSAR metamodel library: concrete class of TopicContent.
package autosar40.genericstructure.generaltemplateclasses.documentation.chapters.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.chapters.TopicContent;

public class TopicContentImpl extends Autosar40Object implements TopicContent {
}
