// Stand-in for the AUTOSAR metamodel library: model type UserDefinedIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;

public interface UserDefinedIPdu extends IPdu {
    default void setCddType(String value) { Feature.set(this, "cddType", value); }
    default void setLength(Integer value) { Feature.set(this, "length", value); }
}
