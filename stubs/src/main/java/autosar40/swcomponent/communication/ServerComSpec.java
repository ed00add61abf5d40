// Stand-in for the AUTOSAR metamodel library: model type ServerComSpec.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface ServerComSpec extends ARObject {
    default Integer getQueueLength() { return Feature.get(this, "queueLength"); }
}
