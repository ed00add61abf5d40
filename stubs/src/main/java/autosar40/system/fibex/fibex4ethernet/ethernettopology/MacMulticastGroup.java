// Stand-in for the AUTOSAR metamodel library: model type MacMulticastGroup.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

public interface MacMulticastGroup extends Identifiable {
}
