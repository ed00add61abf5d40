// Stand-in for the AUTOSAR metamodel library: model type TransportProtocolConfiguration.
package autosar40.system.fibex.fibex4ethernet.ethernettopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface TransportProtocolConfiguration extends ARObject {
    @Parent("tpConfiguration") default void setApplicationEndpoint(ApplicationEndpoint value) { Feature.set(this, "applicationEndpoint", value); }
    @Parent("tpConfiguration") default ApplicationEndpoint getApplicationEndpoint() { return Feature.get(this, "applicationEndpoint"); }
}
