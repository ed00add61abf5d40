// Stand-in for the AUTOSAR metamodel library: model type AbstractImplementationDataType.
package autosar40.commonstructure.implementationdatatypes;

import autosar40.swcomponent.datatype.datatypes.AutosarDataType;

public interface AbstractImplementationDataType extends AutosarDataType {
}
