// Stand-in for the AUTOSAR metamodel library: model type ContainedIPduProps.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

public interface ContainedIPduProps extends ARObject {
}
