// Stand-in for the AUTOSAR metamodel library: concrete class of TraceableText.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.TraceableText;

public class TraceableTextImpl extends Autosar40Object implements TraceableText {
}
