// Stand-in for the AUTOSAR metamodel library: model type SwBaseType.
package autosar40.commonstructure.basetypes;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;

public interface SwBaseType extends PackageableElement {
    default BaseTypeDefinition getBaseTypeDefinition() { return Feature.get(this, "baseTypeDefinition"); }
    default void setBaseTypeDefinition(BaseTypeDefinition value) { Feature.set(this, "baseTypeDefinition", value); }
}
