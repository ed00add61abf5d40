// Stand-in for the AUTOSAR metamodel library: model type ModeAccessPoint.
package autosar40.swcomponent.swcinternalbehavior.modedeclarationgroup;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.instancerefs.RModeGroupInAtomicSWCInstanceRef;
import autosar40.util.Feature;
import autosar40.util.XmlName;

/**
 * Unlike the library, modeGroup is set-only here.
 */
public interface ModeAccessPoint extends ARObject {
    @XmlName(value = "MODE-GROUP-IREF", typed = true) default void setModeGroup(RModeGroupInAtomicSWCInstanceRef value) { Feature.set(this, "modeGroup", value); }
}
