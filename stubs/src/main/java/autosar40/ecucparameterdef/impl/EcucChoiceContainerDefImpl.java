// Stand-in for the AUTOSAR metamodel library: concrete class of EcucChoiceContainerDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucChoiceContainerDef;

public class EcucChoiceContainerDefImpl extends Autosar40Object implements EcucChoiceContainerDef {
}
