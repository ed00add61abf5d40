// Stand-in for the AUTOSAR metamodel library: concrete class of TlvDataIdDefinition.
package autosar40.system.transformer.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transformer.TlvDataIdDefinition;

public class TlvDataIdDefinitionImpl extends Autosar40Object implements TlvDataIdDefinition {
}
