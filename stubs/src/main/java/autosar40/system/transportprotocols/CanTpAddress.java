// Stand-in for the AUTOSAR metamodel library: model type CanTpAddress.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;
import autosar40.util.Parent;

/**
 * Unlike the AUTOSAR metamodel library, which this file imitates, this stub stores and reads each
 * feature by its name through Feature instead of using a generated EMF implementation class.
 */
public interface CanTpAddress extends Referrable {
    @Parent("tpAddress") default CanTpConfig getCanTpConfig() { return Feature.get(this, "canTpConfig"); }
    @Parent("tpAddress") default void setCanTpConfig(CanTpConfig value) { Feature.set(this, "canTpConfig", value); }
    default Integer getTpAddress() { return Feature.get(this, "tpAddress"); }
    default void setTpAddress(Integer value) { Feature.set(this, "tpAddress", value); }
}
