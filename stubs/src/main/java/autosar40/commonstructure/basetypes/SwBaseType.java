// Stand-in for the AUTOSAR metamodel library: model type SwBaseType.
package autosar40.commonstructure.basetypes;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SwBaseType extends Identifiable {
    @Ref default ARPackage getARPackage() { return Feature.get(this, "aRPackage"); }
    default BaseTypeDefinition getBaseTypeDefinition() { return Feature.get(this, "baseTypeDefinition"); }
    default void setBaseTypeDefinition(BaseTypeDefinition value) { Feature.set(this, "baseTypeDefinition", value); }
}
