// Stand-in for the AUTOSAR metamodel library: model type TpAddress.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;

public interface TpAddress extends Identifiable {
    default void setTpAddress(Integer value) { Feature.set(this, "tpAddress", value); }
}
