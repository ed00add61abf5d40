// Stand-in for the AUTOSAR metamodel library: model type UserDefinedPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;

public interface UserDefinedPdu extends Pdu {
    default String getCddType() { return Feature.get(this, "cddType"); }
}
