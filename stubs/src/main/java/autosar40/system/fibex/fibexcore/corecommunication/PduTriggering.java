// Stand-in for the AUTOSAR metamodel library: model type PduTriggering.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * These accessors are stub default methods calling Feature by feature name, not abstract EMF
 * methods backed by an Impl class.
 */
public interface PduTriggering extends Identifiable {
    @Ref default Pdu getIPdu() { return Feature.get(this, "iPdu"); }
    @Ref default void setIPdu(Pdu value) { Feature.set(this, "iPdu", value); }
    @Ref default EList<IPduPort> getIPduPorts() { return Feature.get(this, "iPduPorts"); }
    default EList<ISignalTriggeringRefConditional> getISignalTriggerings() { return Feature.get(this, "iSignalTriggerings"); }
    @Parent("pduTriggerings") default PhysicalChannel getPhysicalChannel() { return Feature.get(this, "physicalChannel"); }
    @Parent("pduTriggerings") default void setPhysicalChannel(PhysicalChannel value) { Feature.set(this, "physicalChannel", value); }
}
