// Stand-in for the AUTOSAR metamodel library: model type DataTypeMap.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface DataTypeMap extends ARObject {
    @Ref default ApplicationDataType getApplicationDataType() { return Feature.get(this, "applicationDataType"); }
    @Ref default void setApplicationDataType(ApplicationDataType value) { Feature.set(this, "applicationDataType", value); }
    @Parent("dataTypeMaps") default void setDataTypeMappingSet(DataTypeMappingSet value) { Feature.set(this, "dataTypeMappingSet", value); }
    @Ref default ImplementationDataType getImplementationDataType() { return Feature.get(this, "implementationDataType"); }
    @Ref default void setImplementationDataType(ImplementationDataType value) { Feature.set(this, "implementationDataType", value); }
    @Parent("dataTypeMaps") default DataTypeMappingSet getDataTypeMappingSet() { return Feature.get(this, "dataTypeMappingSet"); }
}
