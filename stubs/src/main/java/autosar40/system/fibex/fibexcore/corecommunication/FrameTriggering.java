// Stand-in for the AUTOSAR metamodel library: model type FrameTriggering.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface FrameTriggering extends Identifiable {
    @Ref default Frame getFrame() { return Feature.get(this, "frame"); }
    @Ref default void setFrame(Frame value) { Feature.set(this, "frame", value); }
    @Ref default EList<FramePort> getFramePorts() { return Feature.get(this, "framePorts"); }
    default EList<PduTriggeringRefConditional> getPduTriggerings() { return Feature.get(this, "pduTriggerings"); }
    @Parent("frameTriggerings") default PhysicalChannel getPhysicalChannel() { return Feature.get(this, "physicalChannel"); }
    @Parent("frameTriggerings") default void setPhysicalChannel(PhysicalChannel value) { Feature.set(this, "physicalChannel", value); }
}
