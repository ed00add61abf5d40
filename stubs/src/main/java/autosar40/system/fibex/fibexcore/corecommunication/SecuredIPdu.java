// Stand-in for the AUTOSAR metamodel library: model type SecuredIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * These accessors, including isSet, are stub default methods calling Feature by name, not abstract
 * EMF methods.
 */
public interface SecuredIPdu extends IPdu {
    @Ref default PduTriggering getPayload() { return Feature.get(this, "payload"); }
    @Ref default void setPayload(PduTriggering value) { Feature.set(this, "payload", value); }
    default Boolean getUseAsCryptographicIPdu() { return Feature.get(this, "useAsCryptographicIPdu"); }
    default boolean isSetUseAsCryptographicIPdu() { return Feature.isSet(this, "useAsCryptographicIPdu"); }
    default void setSecureCommunicationProps(SecureCommunicationProps value) { Feature.set(this, "secureCommunicationProps", value); }
}
