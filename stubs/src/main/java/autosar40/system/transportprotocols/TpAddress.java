// Stand-in for the AUTOSAR metamodel library: model type TpAddress.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface TpAddress extends ARObject {
    default void setTpAddress(Integer value) { Feature.set(this, "tpAddress", value); }
}
