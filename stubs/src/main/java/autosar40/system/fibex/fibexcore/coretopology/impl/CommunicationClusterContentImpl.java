// Stand-in for the AUTOSAR metamodel library: concrete class of CommunicationClusterContent.
package autosar40.system.fibex.fibexcore.coretopology.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;

public class CommunicationClusterContentImpl extends Autosar40Object implements CommunicationClusterContent {
}
