// Stand-in for the AUTOSAR metamodel library: model type ISignalPort.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.util.Feature;

/**
 * Getters, setters, isSet and unset calls here all go through Feature by feature name, instead of
 * abstract EMF methods implemented by an Impl class.
 */
public interface ISignalPort extends CommConnectorPort {
    default Double getFirstTimeout() { return Feature.get(this, "firstTimeout"); }
    default boolean isSetFirstTimeout() { return Feature.isSet(this, "firstTimeout"); }
    default void setFirstTimeout(Double value) { Feature.set(this, "firstTimeout", value); }
    default void unsetFirstTimeout() { Feature.unset(this, "firstTimeout"); }
    default Double getTimeout() { return Feature.get(this, "timeout"); }
    default boolean isSetTimeout() { return Feature.isSet(this, "timeout"); }
    default void setTimeout(Double value) { Feature.set(this, "timeout", value); }
    default void unsetTimeout() { Feature.unset(this, "timeout"); }
}
