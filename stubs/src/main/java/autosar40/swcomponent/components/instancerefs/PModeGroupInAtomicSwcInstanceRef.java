// Stand-in for the AUTOSAR metamodel library: model type PModeGroupInAtomicSwcInstanceRef.
package autosar40.swcomponent.components.instancerefs;

import autosar40.commonstructure.modedeclaration.ModeDeclarationGroupPrototype;
import autosar40.genericstructure.abstractstructure.AtpInstanceRef;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface PModeGroupInAtomicSwcInstanceRef extends AtpInstanceRef {
    /**
     * This stub lacks getContextPPort and getTargetModeGroup, which the library declares.
     */
    @Ref default void setContextPPort(PPortPrototype value) { Feature.set(this, "contextPPort", value); }
    @Ref default void setTargetModeGroup(ModeDeclarationGroupPrototype value) { Feature.set(this, "targetModeGroup", value); }
}
