// Stand-in for the AUTOSAR metamodel library: concrete class of EcucParamConfContainerDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucParamConfContainerDef;

public class EcucParamConfContainerDefImpl extends Autosar40Object implements EcucParamConfContainerDef {
}
