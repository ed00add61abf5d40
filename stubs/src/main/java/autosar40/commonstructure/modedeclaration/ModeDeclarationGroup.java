// Stand-in for the AUTOSAR metamodel library: model type ModeDeclarationGroup.
package autosar40.commonstructure.modedeclaration;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface ModeDeclarationGroup extends ARElement {
    @Ref default void setInitialMode(ModeDeclaration value) { Feature.set(this, "initialMode", value); }
    default EList<ModeDeclaration> getModeDeclarations() { return Feature.get(this, "modeDeclarations"); }
    default void setOnTransitionValue(Long value) { Feature.set(this, "onTransitionValue", value); }
}
