// Stand-in for the AUTOSAR metamodel library: model type InitialSdDelayConfig.
package autosar40.system.fibex.fibex4ethernet.serviceinstances;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface InitialSdDelayConfig extends ARObject {
    /**
     * Setters only; the library interface also declares the getters.
     */
    default void setInitialDelayMaxValue(Double value) { Feature.set(this, "initialDelayMaxValue", value); }
    default void setInitialDelayMinValue(Double value) { Feature.set(this, "initialDelayMinValue", value); }
    default void setInitialRepetitionsBaseDelay(Double value) { Feature.set(this, "initialRepetitionsBaseDelay", value); }
    default void setInitialRepetitionsMax(Long value) { Feature.set(this, "initialRepetitionsMax", value); }
}
