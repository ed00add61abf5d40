// Stand-in for the AUTOSAR metamodel library: model type SwcImplementation.
package autosar40.swcomponent.swcimplementation;

import autosar40.commonstructure.implementation.Implementation;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SwcImplementation extends Implementation {
    @Ref default void setBehavior(SwcInternalBehavior value) { Feature.set(this, "behavior", value); }
}
