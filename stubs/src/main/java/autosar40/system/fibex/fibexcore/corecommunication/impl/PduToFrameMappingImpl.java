// Stand-in for the AUTOSAR metamodel library: concrete class of PduToFrameMapping.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;

public class PduToFrameMappingImpl extends Autosar40Object implements PduToFrameMapping {
}
