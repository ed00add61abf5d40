// Stand-in for the AUTOSAR metamodel library: model type BaseTypeDefinition.
package autosar40.commonstructure.basetypes;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface BaseTypeDefinition extends ARObject {
}
