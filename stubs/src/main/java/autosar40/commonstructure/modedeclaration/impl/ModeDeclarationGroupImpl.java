// Stand-in for the AUTOSAR metamodel library: concrete class of ModeDeclarationGroup.
package autosar40.commonstructure.modedeclaration.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.modedeclaration.ModeDeclarationGroup;

public class ModeDeclarationGroupImpl extends Autosar40Object implements ModeDeclarationGroup {
}
