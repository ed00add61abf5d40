// Stand-in for the AUTOSAR metamodel library: model type SwTextProps.
package autosar40.commonstructure.datadefproperties;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface SwTextProps extends ARObject {
}
