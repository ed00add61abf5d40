// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationEntry.
package autosar40.system.fibex.fibex4lin.lincommunication.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibex4lin.lincommunication.ApplicationEntry;

public class ApplicationEntryImpl extends Autosar40Object implements ApplicationEntry {
}
