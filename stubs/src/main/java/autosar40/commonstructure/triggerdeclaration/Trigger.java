// Stand-in for the AUTOSAR metamodel library: model type Trigger.
package autosar40.commonstructure.triggerdeclaration;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface Trigger extends ARObject {
}
