// Stand-in for the AUTOSAR metamodel library: concrete class of TlvDataIdDefinitionSet.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.TlvDataIdDefinitionSet;

public class TlvDataIdDefinitionSetImpl extends Autosar40Object implements TlvDataIdDefinitionSet {
}
