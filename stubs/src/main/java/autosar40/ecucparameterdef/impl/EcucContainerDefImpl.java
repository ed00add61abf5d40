// Stand-in for the AUTOSAR metamodel library: concrete class of EcucContainerDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucContainerDef;

public class EcucContainerDefImpl extends Autosar40Object implements EcucContainerDef {
}
