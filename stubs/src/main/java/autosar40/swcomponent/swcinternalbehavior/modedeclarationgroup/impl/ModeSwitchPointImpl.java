// Stand-in for the AUTOSAR metamodel library: concrete class of ModeSwitchPoint.
package autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup.ModeSwitchPoint;

public class ModeSwitchPointImpl extends Autosar40Object implements ModeSwitchPoint {
}
