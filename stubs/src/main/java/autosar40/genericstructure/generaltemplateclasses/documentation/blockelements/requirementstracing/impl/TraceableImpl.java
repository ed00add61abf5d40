// Stand-in for the AUTOSAR metamodel library: concrete class of Traceable.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.Traceable;

public class TraceableImpl extends Autosar40Object implements Traceable {
}
