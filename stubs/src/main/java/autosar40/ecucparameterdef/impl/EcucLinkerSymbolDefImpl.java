// Stand-in for the AUTOSAR metamodel library: concrete class of EcucLinkerSymbolDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucLinkerSymbolDef;

public class EcucLinkerSymbolDefImpl extends Autosar40Object implements EcucLinkerSymbolDef {
}
