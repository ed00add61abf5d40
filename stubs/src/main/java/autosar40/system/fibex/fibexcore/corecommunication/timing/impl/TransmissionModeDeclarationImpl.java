// Stand-in for the AUTOSAR metamodel library: concrete class of TransmissionModeDeclaration.
package autosar40.system.fibex.fibexcore.corecommunication.timing.impl;

import autosar40.util.Autosar40Object;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;

public class TransmissionModeDeclarationImpl extends Autosar40Object implements TransmissionModeDeclaration {
}
