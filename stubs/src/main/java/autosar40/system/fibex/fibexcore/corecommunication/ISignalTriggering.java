// Stand-in for the AUTOSAR metamodel library: model type ISignalTriggering.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * Each accessor is a stub default method that passes a feature name to Feature, where the
 * library's interface leaves it abstract for the Impl class.
 */
public interface ISignalTriggering extends Identifiable {
    @Ref default ISignal getISignal() { return Feature.get(this, "iSignal"); }
    @Ref default void setISignal(ISignal value) { Feature.set(this, "iSignal", value); }
    @Ref default ISignalGroup getISignalGroup() { return Feature.get(this, "iSignalGroup"); }
    @Ref default void setISignalGroup(ISignalGroup value) { Feature.set(this, "iSignalGroup", value); }
    @Ref default EList<ISignalPort> getISignalPorts() { return Feature.get(this, "iSignalPorts"); }
    @Parent("iSignalTriggerings") default PhysicalChannel getPhysicalChannel() { return Feature.get(this, "physicalChannel"); }
    @Parent("iSignalTriggerings") default void setPhysicalChannel(PhysicalChannel value) { Feature.set(this, "physicalChannel", value); }
}
