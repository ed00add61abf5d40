// Stand-in for the AUTOSAR metamodel library: model type RTEEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface RTEEvent extends Identifiable {
    @Ref default void setStartOnEvent(RunnableEntity value) { Feature.set(this, "startOnEvent", value); }
}
