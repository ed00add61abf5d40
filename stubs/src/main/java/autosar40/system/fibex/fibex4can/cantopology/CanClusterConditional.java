// Stand-in for the AUTOSAR metamodel library: model type CanClusterConditional.
package autosar40.system.fibex.fibex4can.cantopology;

import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.util.Feature;
import java.math.BigInteger;

public interface CanClusterConditional extends CommunicationClusterContent {
    default void setCanFdBaudrate(BigInteger value) { Feature.set(this, "canFdBaudrate", value); }
}
