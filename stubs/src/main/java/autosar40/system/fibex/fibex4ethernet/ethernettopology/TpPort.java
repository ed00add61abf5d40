// Stand-in for the AUTOSAR metamodel library: model type TpPort.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TpPort extends ARObject {
    default Boolean getDynamicallyAssigned() { return Feature.get(this, "dynamicallyAssigned"); }
    default boolean isSetDynamicallyAssigned() { return Feature.isSet(this, "dynamicallyAssigned"); }
    default void setDynamicallyAssigned(Boolean value) { Feature.set(this, "dynamicallyAssigned", value); }
    default Long getPortNumber() { return Feature.get(this, "portNumber"); }
    default boolean isSetPortNumber() { return Feature.isSet(this, "portNumber"); }
    default void setPortNumber(Long value) { Feature.set(this, "portNumber", value); }
    default void unsetPortNumber() { Feature.unset(this, "portNumber"); }
}
