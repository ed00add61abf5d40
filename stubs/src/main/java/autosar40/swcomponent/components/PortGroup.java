// Stand-in for the AUTOSAR metamodel library: model type PortGroup.
package autosar40.swcomponent.components;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.instancerefs.InnerPortGroupInCompositionInstanceRef;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface PortGroup extends Identifiable {
    default EList<InnerPortGroupInCompositionInstanceRef> getInnerGroups() { return Feature.get(this, "innerGroups"); }
    default EList<PortPrototypeRefConditional> getOuterPorts() { return Feature.get(this, "outerPorts"); }
}
