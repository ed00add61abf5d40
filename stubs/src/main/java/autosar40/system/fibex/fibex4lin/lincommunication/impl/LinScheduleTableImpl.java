// Stand-in for the AUTOSAR metamodel library: concrete class of LinScheduleTable.
package autosar40.system.fibex.fibex4lin.lincommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;

public class LinScheduleTableImpl extends Autosar40Object implements LinScheduleTable {
}
