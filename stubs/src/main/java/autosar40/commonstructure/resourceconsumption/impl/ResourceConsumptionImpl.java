// Stand-in for the AUTOSAR metamodel library: concrete class of ResourceConsumption.
package autosar40.commonstructure.resourceconsumption.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.resourceconsumption.ResourceConsumption;

public class ResourceConsumptionImpl extends Autosar40Object implements ResourceConsumption {
}
