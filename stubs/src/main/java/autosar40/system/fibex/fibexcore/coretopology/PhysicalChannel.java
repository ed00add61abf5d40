// Stand-in for the AUTOSAR metamodel library: model type PhysicalChannel.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface PhysicalChannel extends Identifiable {
    default EList<CommunicationConnectorRefConditional> getCommConnectors() { return Feature.get(this, "commConnectors"); }
    default CommunicationClusterContent getCommunicationClusterContent() { return Feature.get(this, "communicationClusterContent"); }
    default EList<FrameTriggering> getFrameTriggerings() { return Feature.get(this, "frameTriggerings"); }
    default EList<ISignalTriggering> getISignalTriggerings() { return Feature.get(this, "iSignalTriggerings"); }
    default EList<PduTriggering> getPduTriggerings() { return Feature.get(this, "pduTriggerings"); }
}
