// Stand-in for the AUTOSAR metamodel library: concrete class of ApplicationError.
package autosar40.swcomponent.portinterface.impl;

import autosar40.util.Autosar40Object;
import autosar40.swcomponent.portinterface.ApplicationError;

public class ApplicationErrorImpl extends Autosar40Object implements ApplicationError {
}
