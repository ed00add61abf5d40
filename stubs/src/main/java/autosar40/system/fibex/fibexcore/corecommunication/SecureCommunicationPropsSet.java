// Stand-in for the AUTOSAR metamodel library: model type SecureCommunicationPropsSet.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.FibexElement;

public interface SecureCommunicationPropsSet extends FibexElement {
}
