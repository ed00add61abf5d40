// Stand-in for the AUTOSAR metamodel library: model type EcucParameterDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

public interface EcucParameterDef extends Referrable {
}
