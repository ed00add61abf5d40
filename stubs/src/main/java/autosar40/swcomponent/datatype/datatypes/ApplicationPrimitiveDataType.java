// Stand-in for the AUTOSAR metamodel library: model type ApplicationPrimitiveDataType.
package autosar40.swcomponent.datatype.datatypes;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;

public interface ApplicationPrimitiveDataType extends ApplicationDataType, PackageableElement {
}
