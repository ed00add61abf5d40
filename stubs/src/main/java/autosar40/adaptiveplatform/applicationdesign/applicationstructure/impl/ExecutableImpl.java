// Stand-in for the AUTOSAR metamodel library: concrete class of Executable.
package autosar40.adaptiveplatform.applicationdesign.applicationstructure.impl;

import autosar40.util.Autosar40Object;
import autosar40.adaptiveplatform.applicationdesign.applicationstructure.Executable;

public class ExecutableImpl extends Autosar40Object implements Executable {
}
