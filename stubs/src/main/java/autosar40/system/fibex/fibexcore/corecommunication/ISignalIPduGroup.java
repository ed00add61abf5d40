// Stand-in for the AUTOSAR metamodel library: model type ISignalIPduGroup.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * These setters and getter are stub default methods calling Feature by name, not abstract EMF
 * methods.
 */
public interface ISignalIPduGroup extends FibexElement {
    default void setCommunicationDirection(CommunicationDirectionType value) { Feature.set(this, "communicationDirection", value); }
    default void setCommunicationMode(String value) { Feature.set(this, "communicationMode", value); }
    default EList<ISignalIPduRefConditional> getISignalIPdus() { return Feature.get(this, "iSignalIPdus"); }
}
