// Stand-in for the AUTOSAR metamodel library: concrete class of ModeDeclaration.
package autosar40.commonstructure.modedeclaration.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.modedeclaration.ModeDeclaration;

public class ModeDeclarationImpl extends Autosar40Object implements ModeDeclaration {
}
