// Stand-in for the AUTOSAR metamodel library: model type CanClusterConditional.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import java.math.BigInteger;
import org.eclipse.emf.common.util.EList;

public interface CanClusterConditional extends ARObject {
    default void setCanFdBaudrate(BigInteger value) { Feature.set(this, "canFdBaudrate", value); }
    default EList<PhysicalChannel> getPhysicalChannels() { return Feature.get(this, "physicalChannels"); }
}
