// Stand-in for the AUTOSAR metamodel library: concrete class of EcucUriReferenceDef.
package autosar40.ecucparameterdef.impl;

import autosar40.util.Autosar40Object;
import autosar40.ecucparameterdef.EcucUriReferenceDef;

public class EcucUriReferenceDefImpl extends Autosar40Object implements EcucUriReferenceDef {
}
