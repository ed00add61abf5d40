// Stand-in for the AUTOSAR metamodel library: model type IPduMapping.
package autosar40.system.fibex.fibex4multiplatform;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Library getters for both features are missing here.
 */
public interface IPduMapping extends ARObject {
    default void setTargetIPdu(TargetIPduRef value) { Feature.set(this, "targetIPdu", value); }
    @Ref default void setSourceIPdu(PduTriggering value) { Feature.set(this, "sourceIPdu", value); }
}
