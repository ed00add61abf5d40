// Stand-in for the AUTOSAR metamodel library: model type SwcInternalBehavior.
package autosar40.swcomponent.swcinternalbehavior;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.AtomicSwComponentType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.swcomponent.swcinternalbehavior.perinstancememory.PerInstanceMemory;
import autosar40.swcomponent.swcinternalbehavior.portapioptions.PortAPIOption;
import autosar40.swcomponent.swcinternalbehavior.rteevents.RTEEvent;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * Unlike the library, handleTerminationAndRestart and supportsMultipleInstantiation have setters
 * but no getters here, so this interface cannot read those values back.
 */
public interface SwcInternalBehavior extends Identifiable {
    @Parent("internalBehaviors") default AtomicSwComponentType getAtomicSwComponentType() { return Feature.get(this, "atomicSwComponentType"); }
    @Ref default EList<DataTypeMappingSet> getDataTypeMappings() { return Feature.get(this, "dataTypeMappings"); }
    default EList<RTEEvent> getEvents() { return Feature.get(this, "events"); }
    default void setHandleTerminationAndRestart(HandleTerminationAndRestartEnum value) { Feature.set(this, "handleTerminationAndRestart", value); }
    @XmlName("PER-INSTANCE-MEMORYS") default EList<PerInstanceMemory> getPerInstanceMemories() { return Feature.get(this, "perInstanceMemories"); }
    default EList<PortAPIOption> getPortAPIOptions() { return Feature.get(this, "portAPIOptions"); }
    default EList<RunnableEntity> getRunnables() { return Feature.get(this, "runnables"); }
    default void setSupportsMultipleInstantiation(Boolean value) { Feature.set(this, "supportsMultipleInstantiation", value); }
}
