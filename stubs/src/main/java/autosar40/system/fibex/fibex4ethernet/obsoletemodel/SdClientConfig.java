// Stand-in for the AUTOSAR metamodel library: model type SdClientConfig.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;
import autosar40.util.Feature;

public interface SdClientConfig extends ARObject {
    /**
     * Only setters are given here; the library also gives each feature a getter.
     */
    default void setClientServiceMajorVersion(Long value) { Feature.set(this, "clientServiceMajorVersion", value); }
    default void setClientServiceMinorVersion(Long value) { Feature.set(this, "clientServiceMinorVersion", value); }
    default void setInitialFindBehavior(InitialSdDelayConfig value) { Feature.set(this, "initialFindBehavior", value); }
    default void setRequestResponseDelay(RequestResponseDelay value) { Feature.set(this, "requestResponseDelay", value); }
    default void setTtl(Long value) { Feature.set(this, "ttl", value); }
}
