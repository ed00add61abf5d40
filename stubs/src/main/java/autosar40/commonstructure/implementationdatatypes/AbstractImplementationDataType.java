// Stand-in for the AUTOSAR metamodel library: model type AbstractImplementationDataType.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface AbstractImplementationDataType extends ARObject {
}
