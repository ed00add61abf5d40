// Stand-in for the AUTOSAR metamodel library: model type Trigger.
package autosar40.commonstructure.triggerdeclaration;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

public interface Trigger extends Identifiable {
}
