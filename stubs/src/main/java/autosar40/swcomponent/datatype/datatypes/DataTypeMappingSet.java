// Stand-in for the AUTOSAR metamodel library: model type DataTypeMappingSet.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DataTypeMappingSet extends ARObject {
    default EList<DataTypeMap> getDataTypeMaps() { return Feature.get(this, "dataTypeMaps"); }
}
