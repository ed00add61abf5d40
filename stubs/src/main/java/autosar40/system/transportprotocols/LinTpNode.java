// Stand-in for the AUTOSAR metamodel library: model type LinTpNode.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface LinTpNode extends Identifiable {
    // the node's connector (PatchLinTpTimings finds the nodes of a channel through references to its connectors)
    @Ref default CommunicationConnector getConnector() { return Feature.get(this, "connector"); }
    default Double getP2Max() { return Feature.get(this, "p2Max"); }
    default void setP2Max(Double value) { Feature.set(this, "p2Max", value); }
    default Double getP2Timing() { return Feature.get(this, "p2Timing"); }
    default void setP2Timing(Double value) { Feature.set(this, "p2Timing", value); }
}
