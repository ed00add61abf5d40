// Stand-in for the AUTOSAR metamodel library: model type DoIpLogicAddress.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.artop.aal.common.datatypes.IntegerDatatype;

public interface DoIpLogicAddress extends ARObject {
    default void setAddress(Integer value) { Feature.set(this, "address", value); }
    default void setAddressData(IntegerDatatype value) { Feature.set(this, "addressData", value); }
}
