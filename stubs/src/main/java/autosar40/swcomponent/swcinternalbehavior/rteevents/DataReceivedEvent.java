// Stand-in for the AUTOSAR metamodel library: model type DataReceivedEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.swcomponent.components.instancerefs.RVariableInAtomicSwcInstanceRef;
import autosar40.util.Feature;

public interface DataReceivedEvent extends RTEEvent {
    default void setData(RVariableInAtomicSwcInstanceRef value) { Feature.set(this, "data", value); }
}
