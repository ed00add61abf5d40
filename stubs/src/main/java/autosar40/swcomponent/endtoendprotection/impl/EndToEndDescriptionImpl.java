// Stand-in for the AUTOSAR metamodel library: concrete class of EndToEndDescription.
package autosar40.swcomponent.endtoendprotection.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.endtoendprotection.EndToEndDescription;

public class EndToEndDescriptionImpl extends Autosar40Object implements EndToEndDescription {
}
