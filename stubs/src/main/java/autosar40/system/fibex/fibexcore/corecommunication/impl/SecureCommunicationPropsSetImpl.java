// Stand-in for the AUTOSAR metamodel library: concrete class of SecureCommunicationPropsSet.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationPropsSet;

public class SecureCommunicationPropsSetImpl extends Autosar40Object implements SecureCommunicationPropsSet {
}
