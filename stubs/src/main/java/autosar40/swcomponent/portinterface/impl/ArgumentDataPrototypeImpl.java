// Stand-in for the AUTOSAR metamodel library: concrete class of ArgumentDataPrototype.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.ArgumentDataPrototype;

public class ArgumentDataPrototypeImpl extends Autosar40Object implements ArgumentDataPrototype {
}
