// Stand-in for the AUTOSAR metamodel library: model type TimingEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TimingEvent extends ARObject {
    default void setPeriod(Double value) { Feature.set(this, "period", value); }
}
