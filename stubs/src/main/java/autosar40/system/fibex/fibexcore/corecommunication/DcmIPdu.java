// Stand-in for the AUTOSAR metamodel library: model type DcmIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;

public interface DcmIPdu extends IPdu {
    default void setDiagPduType(DiagPduType value) { Feature.set(this, "diagPduType", value); }
}
