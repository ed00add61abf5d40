// Stand-in for the AUTOSAR metamodel library: concrete class of AdminData.
package autosar40.genericstructure.generaltemplateclasses.admindata.impl;

import autosar40.util.Autosar40Object;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;

public class AdminDataImpl extends Autosar40Object implements AdminData {
}
