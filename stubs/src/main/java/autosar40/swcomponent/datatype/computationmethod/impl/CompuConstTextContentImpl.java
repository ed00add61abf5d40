// Stand-in for the AUTOSAR metamodel library: concrete class of CompuConstTextContent.
package autosar40.swcomponent.datatype.computationmethod.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;

public class CompuConstTextContentImpl extends Autosar40Object implements CompuConstTextContent {
}
