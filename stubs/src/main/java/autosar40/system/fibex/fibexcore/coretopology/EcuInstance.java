// Stand-in for the AUTOSAR metamodel library: model type EcuInstance.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface EcuInstance extends FibexElement {
    @Ref default EList<ISignalIPduGroup> getAssociatedComIPduGroups() { return Feature.get(this, "associatedComIPduGroups"); }
    default EList<CommunicationController> getCommControllers() { return Feature.get(this, "commControllers"); }
    default EList<CommunicationConnector> getConnectors() { return Feature.get(this, "connectors"); }
}
