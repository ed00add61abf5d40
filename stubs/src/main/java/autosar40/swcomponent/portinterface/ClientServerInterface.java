// Stand-in for the AUTOSAR metamodel library: model type ClientServerInterface.
package autosar40.swcomponent.portinterface;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ClientServerInterface extends PortInterface {
    default EList<ClientServerOperation> getOperations() { return Feature.get(this, "operations"); }
    /** The errors the operations refer to (read from ARXML; the code reaches them by path). */
    default EList<ApplicationError> getPossibleErrors() { return Feature.get(this, "possibleErrors"); }
}
