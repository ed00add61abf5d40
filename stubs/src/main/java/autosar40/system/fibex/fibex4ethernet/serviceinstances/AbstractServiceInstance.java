// Stand-in for the AUTOSAR metamodel library: model type AbstractServiceInstance.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface AbstractServiceInstance extends Identifiable {
    @Ref default EList<SoAdRoutingGroup> getRoutingGroups() { return Feature.get(this, "routingGroups"); }
}
