// Stand-in for the AUTOSAR metamodel library: concrete class of CommunicationConnectorRefConditional.
package autosar40.system.fibex.fibexcore.coretopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;

public class CommunicationConnectorRefConditionalImpl extends Autosar40Object implements CommunicationConnectorRefConditional {
}
