// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationArrayElement.
package autosar40.swcomponent.datatype.dataprototypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationArrayElement;

public class ApplicationArrayElementImpl extends Autosar40Object implements ApplicationArrayElement {
}
