// Stand-in for the AUTOSAR metamodel library: model type SomeipTpConfig.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SomeipTpConfig extends ARObject {
    default EList<SomeipTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
}
