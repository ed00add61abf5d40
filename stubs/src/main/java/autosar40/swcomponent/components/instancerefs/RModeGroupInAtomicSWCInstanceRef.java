// Stand-in for the AUTOSAR metamodel library: model type RModeGroupInAtomicSWCInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface RModeGroupInAtomicSWCInstanceRef extends AtpInstanceRef {
    /**
     * This stub lacks getContextRPort and getTargetModeGroup, which the library declares.
     */
    @Ref default void setContextRPort(RPortPrototype value) { Feature.set(this, "contextRPort", value); }
    @Ref default void setTargetModeGroup(ModeDeclarationGroupPrototype value) { Feature.set(this, "targetModeGroup", value); }
}
