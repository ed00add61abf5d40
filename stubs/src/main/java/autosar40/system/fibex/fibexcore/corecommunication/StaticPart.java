// Stand-in for the AUTOSAR metamodel library: model type StaticPart.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

/**
 * These accessors are stub default methods calling Feature by name.
 */
public interface StaticPart extends MultiplexedPart {
    @Ref default ISignalIPdu getIPdu() { return Feature.get(this, "iPdu"); }
    @Ref default void setIPdu(ISignalIPdu value) { Feature.set(this, "iPdu", value); }
    @Parent("staticParts") default MultiplexedIPdu getMultiplexedIPdu() { return Feature.get(this, "multiplexedIPdu"); }
}
