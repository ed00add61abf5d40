// Stand-in for the AUTOSAR metamodel library: concrete class of GlobalTimeDomain.
package autosar40.system.globaltime.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.globaltime.GlobalTimeDomain;

public class GlobalTimeDomainImpl extends Autosar40Object implements GlobalTimeDomain {
}
