// Stand-in for the AUTOSAR metamodel library: model type Implementation.
package autosar40.commonstructure.implementation;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface Implementation extends ARObject {
}
