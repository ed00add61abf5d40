// Stand-in for the AUTOSAR metamodel library: model type TimingEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.util.Feature;

public interface TimingEvent extends RTEEvent {
    default void setPeriod(Double value) { Feature.set(this, "period", value); }
}
