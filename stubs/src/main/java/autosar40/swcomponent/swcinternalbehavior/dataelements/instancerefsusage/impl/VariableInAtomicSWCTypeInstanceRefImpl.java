// Stand-in for the AUTOSAR metamodel library: concrete class of VariableInAtomicSWCTypeInstanceRef.
package autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;

public class VariableInAtomicSWCTypeInstanceRefImpl extends Autosar40Object implements VariableInAtomicSWCTypeInstanceRef {
}
