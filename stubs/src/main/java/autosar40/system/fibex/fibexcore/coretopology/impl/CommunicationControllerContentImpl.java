// Stand-in for the AUTOSAR metamodel library: concrete class of CommunicationControllerContent.
package autosar40.system.fibex.fibexcore.coretopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationControllerContent;

public class CommunicationControllerContentImpl extends Autosar40Object implements CommunicationControllerContent {
}
