// Stand-in for the AUTOSAR metamodel library: model type EcucAbstractReferenceDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

public interface EcucAbstractReferenceDef extends Referrable {
}
