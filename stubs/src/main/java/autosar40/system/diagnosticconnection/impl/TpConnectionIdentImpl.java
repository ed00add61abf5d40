// Stand-in for the AUTOSAR metamodel library: concrete class of TpConnectionIdent.
package autosar40.system.diagnosticconnection.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.diagnosticconnection.TpConnectionIdent;

public class TpConnectionIdentImpl extends Autosar40Object implements TpConnectionIdent {
}
