// Stand-in for the AUTOSAR metamodel library: concrete class of EcucDefinitionElement.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucDefinitionElement;

public class EcucDefinitionElementImpl extends Autosar40Object implements EcucDefinitionElement {
}
