// Stand-in for the AUTOSAR metamodel library: model type TargetIPduRef.
package autosar40.system.fibex.fibex4multiplatform;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface TargetIPduRef extends ARObject {
    @Ref default void setTargetIPdu(PduTriggering value) { Feature.set(this, "targetIPdu", value); }
}
