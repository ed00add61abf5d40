// Stand-in for the AUTOSAR metamodel library: model type DoIpLogicAddress.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import org.artop.aal.common.datatypes.IntegerDatatype;

/**
 * Only setters are declared here; the library also declares getters for both features.
 */
public interface DoIpLogicAddress extends Identifiable {
    default void setAddress(Integer value) { Feature.set(this, "address", value); }
    default void setAddressData(IntegerDatatype value) { Feature.set(this, "addressData", value); }
}
