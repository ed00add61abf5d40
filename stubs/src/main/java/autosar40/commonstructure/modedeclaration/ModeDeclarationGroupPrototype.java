// Stand-in for the AUTOSAR metamodel library: model type ModeDeclarationGroupPrototype.
package autosar40.commonstructure.modedeclaration;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface ModeDeclarationGroupPrototype extends Identifiable {
    @Ref default void setType(ModeDeclarationGroup value) { Feature.set(this, "type", value); }
}
