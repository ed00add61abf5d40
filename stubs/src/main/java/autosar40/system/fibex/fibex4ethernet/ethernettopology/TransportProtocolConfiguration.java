// Stand-in for the AUTOSAR metamodel library: model type TransportProtocolConfiguration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TransportProtocolConfiguration extends ARObject {
    default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
}
