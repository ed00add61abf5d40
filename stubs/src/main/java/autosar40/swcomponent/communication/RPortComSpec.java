// Stand-in for the AUTOSAR metamodel library: model type RPortComSpec.
package autosar40.swcomponent.communication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface RPortComSpec extends ARObject {
}
