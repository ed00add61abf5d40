// Stand-in for the AUTOSAR metamodel library: model type SwConnector.
package autosar40.swcomponent.composition;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

public interface SwConnector extends Identifiable {
}
