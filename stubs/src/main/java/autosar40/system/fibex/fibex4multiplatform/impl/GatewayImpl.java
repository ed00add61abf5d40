// Stand-in for the AUTOSAR metamodel library: concrete class of Gateway.
package autosar40.system.fibex.fibex4multiplatform.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4multiplatform.Gateway;

public class GatewayImpl extends Autosar40Object implements Gateway {
}
