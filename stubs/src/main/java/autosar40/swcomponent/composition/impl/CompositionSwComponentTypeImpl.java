// Stand-in for the AUTOSAR metamodel library: concrete class of CompositionSwComponentType.
package autosar40.swcomponent.composition.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.composition.CompositionSwComponentType;

public class CompositionSwComponentTypeImpl extends Autosar40Object implements CompositionSwComponentType {
}
