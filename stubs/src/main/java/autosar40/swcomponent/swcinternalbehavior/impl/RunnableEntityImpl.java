// Stand-in for the AUTOSAR metamodel library: concrete class of RunnableEntity.
package autosar40.swcomponent.swcinternalbehavior.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;

public class RunnableEntityImpl extends Autosar40Object implements RunnableEntity {
}
