// Stand-in for the AUTOSAR metamodel library: concrete class of RootSwComponentPrototype.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.applicationdesign.applicationstructure.RootSwComponentPrototype;

public class RootSwComponentPrototypeImpl extends Autosar40Object implements RootSwComponentPrototype {
}
