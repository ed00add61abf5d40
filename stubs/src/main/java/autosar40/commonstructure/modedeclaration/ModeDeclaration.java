// Stand-in for the AUTOSAR metamodel library: model type ModeDeclaration.
package autosar40.commonstructure.modedeclaration;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface ModeDeclaration extends Identifiable {
    default void setValue(Long value) { Feature.set(this, "value", value); }
}
