// Stand-in for the AUTOSAR metamodel library: model type InitEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface InitEvent extends ARObject {
}
