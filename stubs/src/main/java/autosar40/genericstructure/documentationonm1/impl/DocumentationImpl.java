// Stand-in for the AUTOSAR metamodel library: concrete class of Documentation.
package autosar40.genericstructure.documentationonm1.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.documentationonm1.Documentation;

public class DocumentationImpl extends Autosar40Object implements Documentation {
}
