// Stand-in for the AUTOSAR metamodel library: model type DataTypeMappingSet.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DataTypeMappingSet extends PackageableElement {
    default EList<DataTypeMap> getDataTypeMaps() { return Feature.get(this, "dataTypeMaps"); }
}
