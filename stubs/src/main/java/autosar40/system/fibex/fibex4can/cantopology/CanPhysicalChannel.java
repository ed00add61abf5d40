// Stand-in for the AUTOSAR metamodel library: model type CanPhysicalChannel.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

public interface CanPhysicalChannel extends PhysicalChannel {
}
