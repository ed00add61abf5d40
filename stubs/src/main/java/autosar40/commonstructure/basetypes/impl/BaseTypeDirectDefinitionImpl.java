// Stand-in for the AUTOSAR metamodel library: concrete class of BaseTypeDirectDefinition.
package autosar40.commonstructure.basetypes.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;

public class BaseTypeDirectDefinitionImpl extends Autosar40Object implements BaseTypeDirectDefinition {
}
