// Stand-in for the AUTOSAR metamodel library: model type FlexrayArTpChannel.
package autosar40.system.transportprotocols;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * Most scalar features have only setters here, and cancellation and transmitCancellation have
 * isSet without unset. The library's generated interface declares getters for all of them and an
 * unset method beside each isSet.
 */
public interface FlexrayArTpChannel extends ARObject {
    default void setAckType(FrArTpAckType value) { Feature.set(this, "ackType", value); }
    default boolean isSetCancellation() { return Feature.isSet(this, "cancellation"); }
    default void setCancellation(Boolean value) { Feature.set(this, "cancellation", value); }
    default void setExtendedAddressing(Boolean value) { Feature.set(this, "extendedAddressing", value); }
    default void setMaxAr(Integer value) { Feature.set(this, "maxAr", value); }
    default void setMaxAs(Integer value) { Feature.set(this, "maxAs", value); }
    default void setMaxBs(Integer value) { Feature.set(this, "maxBs", value); }
    default void setMaxBufferRequest(Integer value) { Feature.set(this, "maxBufferRequest", value); }
    default void setMaxFcWait(Long value) { Feature.set(this, "maxFcWait", value); }
    default void setMaxFrIf(Integer value) { Feature.set(this, "maxFrIf", value); }
    default void setMaxRetries(Integer value) { Feature.set(this, "maxRetries", value); }
    default void setMaximumMessageLength(MaximumMessageLengthType value) { Feature.set(this, "maximumMessageLength", value); }
    default void setMinimumMulticastSeperationTime(Double value) { Feature.set(this, "minimumMulticastSeperationTime", value); }
    default void setMinimumSeparationTime(Double value) { Feature.set(this, "minimumSeparationTime", value); }
    default void setMulticastSegmentation(Boolean value) { Feature.set(this, "multicastSegmentation", value); }
    @Ref default EList<NPdu> getNPdus() { return Feature.get(this, "nPdus"); }
    default void setTimeBr(Double value) { Feature.set(this, "timeBr", value); }
    default void setTimeBuffer(Double value) { Feature.set(this, "timeBuffer", value); }
    default void setTimeCs(Double value) { Feature.set(this, "timeCs", value); }
    default void setTimeFrIf(Double value) { Feature.set(this, "timeFrIf", value); }
    default void setTimeoutAr(Double value) { Feature.set(this, "timeoutAr", value); }
    default void setTimeoutAs(Double value) { Feature.set(this, "timeoutAs", value); }
    default void setTimeoutBs(Double value) { Feature.set(this, "timeoutBs", value); }
    default void setTimeoutCr(Double value) { Feature.set(this, "timeoutCr", value); }
    default EList<FlexrayArTpConnection> getTpConnections() { return Feature.get(this, "tpConnections"); }
    default boolean isSetTransmitCancellation() { return Feature.isSet(this, "transmitCancellation"); }
    default void setTransmitCancellation(Boolean value) { Feature.set(this, "transmitCancellation", value); }
}
