// Stand-in for the AUTOSAR metamodel library: concrete class of ModeDeclarationGroupPrototype.
package autosar40.commonstructure.modedeclaration.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;

public class ModeDeclarationGroupPrototypeImpl extends Autosar40Object implements ModeDeclarationGroupPrototype {
}
