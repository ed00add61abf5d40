// Stand-in for the AUTOSAR metamodel library: concrete class of ModeAccessPoint.
package autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.ModeAccessPoint;

public class ModeAccessPointImpl extends Autosar40Object implements ModeAccessPoint {
}
