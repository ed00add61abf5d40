// Stand-in for the AUTOSAR metamodel library: model type ModeSwitchInterface.
package autosar40.swcomponent.portinterface;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.util.Feature;

public interface ModeSwitchInterface extends PortInterface {
    default void setModeGroup(ModeDeclarationGroupPrototype value) { Feature.set(this, "modeGroup", value); }
}
