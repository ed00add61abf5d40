// Stand-in for the AUTOSAR metamodel library: model type GlobalTimeDomain.
package autosar40.system.globaltime;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface GlobalTimeDomain extends ARObject {
}
