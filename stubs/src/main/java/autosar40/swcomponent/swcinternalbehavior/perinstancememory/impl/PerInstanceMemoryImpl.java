// Stand-in for the AUTOSAR metamodel library: concrete class of PerInstanceMemory.
package autosar40.swcomponent.swcinternalbehavior.perinstancememory.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.perinstancememory.PerInstanceMemory;

public class PerInstanceMemoryImpl extends Autosar40Object implements PerInstanceMemory {
}
