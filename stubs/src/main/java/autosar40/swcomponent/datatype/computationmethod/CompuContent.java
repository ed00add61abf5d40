// Stand-in for the AUTOSAR metamodel library: model type CompuContent.
package autosar40.swcomponent.datatype.computationmethod;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface CompuContent extends ARObject {
}
