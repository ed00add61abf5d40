// Stand-in for the AUTOSAR metamodel library: model type TriggerInSystemInstanceRef.
package autosar40.system.instancerefs;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface TriggerInSystemInstanceRef extends AtpInstanceRef {
    @Ref default EList<SwComponentPrototype> getContextComponents() { return Feature.get(this, "contextComponents"); }
    @Ref default void setContextComposition(RootSwCompositionPrototype value) { Feature.set(this, "contextComposition", value); }
    @Ref default void setContextPort(PortPrototype value) { Feature.set(this, "contextPort", value); }
    @Ref default void setTargetTrigger(Trigger value) { Feature.set(this, "targetTrigger", value); }
}
