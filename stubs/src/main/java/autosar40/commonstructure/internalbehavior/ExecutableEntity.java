// Stand-in for the AUTOSAR metamodel library: model type ExecutableEntity.
package autosar40.commonstructure.internalbehavior;

import autosar40.commonstructure.auxillaryobjects.SwAddrMethod;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ExecutableEntity extends Identifiable {
    default void setMinimumStartInterval(Double value) { Feature.set(this, "minimumStartInterval", value); }
    @Ref default void setSwAddrMethod(SwAddrMethod value) { Feature.set(this, "swAddrMethod", value); }
}
