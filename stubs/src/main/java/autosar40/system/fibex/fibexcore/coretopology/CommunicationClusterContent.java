// Stand-in for the AUTOSAR metamodel library: model type CommunicationClusterContent.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import java.math.BigInteger;
import org.eclipse.emf.common.util.EList;

public interface CommunicationClusterContent extends ARObject {
    default void setBaudrate(BigInteger value) { Feature.set(this, "baudrate", value); }
    default EList<PhysicalChannel> getPhysicalChannels() { return Feature.get(this, "physicalChannels"); }
    default void setProtocolName(String value) { Feature.set(this, "protocolName", value); }
}
