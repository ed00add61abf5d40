// Stand-in for the AUTOSAR metamodel library: concrete class of MemorySection.
package autosar40.commonstructure.resourceconsumption.memorysectionusage.impl;

import autosar40.util.Autosar40Object;
import autosar40.commonstructure.resourceconsumption.memorysectionusage.MemorySection;

public class MemorySectionImpl extends Autosar40Object implements MemorySection {
}
