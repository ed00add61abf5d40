// Stand-in for the AUTOSAR metamodel library: model type EcucContainerDef.
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;

public interface EcucContainerDef extends Referrable {
}
