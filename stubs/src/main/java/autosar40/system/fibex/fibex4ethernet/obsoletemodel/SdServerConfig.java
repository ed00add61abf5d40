// Stand-in for the AUTOSAR metamodel library: model type SdServerConfig.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.InitialSdDelayConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.RequestResponseDelay;
import autosar40.util.Feature;

public interface SdServerConfig extends ARObject {
    /**
     * Setters only here; the library interface also declares a getter for each of these features.
     */
    default void setInitialOfferBehavior(InitialSdDelayConfig value) { Feature.set(this, "initialOfferBehavior", value); }
    default void setOfferCyclicDelay(Double value) { Feature.set(this, "offerCyclicDelay", value); }
    default void setRequestResponseDelay(RequestResponseDelay value) { Feature.set(this, "requestResponseDelay", value); }
    default void setTtl(Long value) { Feature.set(this, "ttl", value); }
    default void setServerServiceMajorVersion(Long value) { Feature.set(this, "serverServiceMajorVersion", value); }
    default void setServerServiceMinorVersion(Long value) { Feature.set(this, "serverServiceMinorVersion", value); }
}
