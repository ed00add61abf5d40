// Stand-in for the AUTOSAR metamodel library: concrete class of DocumentationBlock.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.DocumentationBlock;

public class DocumentationBlockImpl extends Autosar40Object implements DocumentationBlock {
}
