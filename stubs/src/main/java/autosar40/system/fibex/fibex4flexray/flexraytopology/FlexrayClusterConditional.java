// Stand-in for the AUTOSAR metamodel library: model type FlexrayClusterConditional.
package autosar40.system.fibex.fibex4flexray.flexraytopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayClusterConditional extends ARObject {
    default EList<PhysicalChannel> getPhysicalChannels() { return Feature.get(this, "physicalChannels"); }
}
