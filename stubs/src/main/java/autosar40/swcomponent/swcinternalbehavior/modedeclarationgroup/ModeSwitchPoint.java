// Stand-in for the AUTOSAR metamodel library: model type ModeSwitchPoint.
package autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.swcomponent.components.instancerefs.PModeGroupInAtomicSwcInstanceRef;
import autosar40.util.Feature;

public interface ModeSwitchPoint extends Identifiable {
    /**
     * Unlike the library's ModeSwitchPoint, this stub has no getModeGroup to go with this setter.
     */
    default void setModeGroup(PModeGroupInAtomicSwcInstanceRef value) { Feature.set(this, "modeGroup", value); }
}
