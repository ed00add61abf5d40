// Stand-in for the AUTOSAR metamodel library: concrete class of J1939TpPg.
package autosar40.system.transportprotocols.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.transportprotocols.J1939TpPg;

public class J1939TpPgImpl extends Autosar40Object implements J1939TpPg {
}
