// Stand-in for the AUTOSAR metamodel library: model type StaticPart.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import autosar40.util.Ref;

public interface StaticPart extends MultiplexedPart {
    @Ref default IPdu getIPdu() { return Feature.get(this, "iPdu"); }
    @Ref default void setIPdu(IPdu value) { Feature.set(this, "iPdu", value); }
    @Ref default MultiplexedIPdu getMultiplexedIPdu() { return Feature.get(this, "multiplexedIPdu"); }
}
