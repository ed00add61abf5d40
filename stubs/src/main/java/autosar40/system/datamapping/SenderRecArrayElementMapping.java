// Stand-in for the AUTOSAR metamodel library: model type SenderRecArrayElementMapping.
package autosar40.system.datamapping;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface SenderRecArrayElementMapping extends ARObject {
    /**
     * There is no getSystemSignal here, unlike the library.
     */
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
}
