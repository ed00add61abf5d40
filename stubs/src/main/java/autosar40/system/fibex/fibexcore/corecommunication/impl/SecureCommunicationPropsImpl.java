// Stand-in for the AUTOSAR metamodel library: concrete class of SecureCommunicationProps.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;

public class SecureCommunicationPropsImpl extends Autosar40Object implements SecureCommunicationProps {
}
