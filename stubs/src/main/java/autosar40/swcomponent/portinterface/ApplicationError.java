// Stand-in for the AUTOSAR metamodel library: model type ApplicationError.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

public interface ApplicationError extends Identifiable {
}
