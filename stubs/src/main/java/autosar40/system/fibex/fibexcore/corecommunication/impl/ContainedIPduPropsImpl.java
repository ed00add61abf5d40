// Stand-in for the AUTOSAR metamodel library: concrete class of ContainedIPduProps.
package autosar40.system.fibex.fibexcore.corecommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.ContainedIPduProps;

public class ContainedIPduPropsImpl extends Autosar40Object implements ContainedIPduProps {
}
