// Stand-in for the AUTOSAR metamodel library: model type SocketConnection.
package autosar40.system.fibex.fibex4ethernet.obsoletemodel;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SocketConnection extends Describable {
    /**
     * Unlike the library interface, this stub gives no getter for this feature or for the PDU
     * collection size and timeout below.
     */
    default void setClientIpAddrFromConnectionRequest(Boolean value) { Feature.set(this, "clientIpAddrFromConnectionRequest", value); }
    @Ref default SocketAddress getClientPort() { return Feature.get(this, "clientPort"); }
    @Ref default void setClientPort(SocketAddress value) { Feature.set(this, "clientPort", value); }
    default void setClientPortFromConnectionRequest(Boolean value) { Feature.set(this, "clientPortFromConnectionRequest", value); }
    default void setPduCollectionMaxBufferSize(Long value) { Feature.set(this, "pduCollectionMaxBufferSize", value); }
    default void setPduCollectionTimeout(Double value) { Feature.set(this, "pduCollectionTimeout", value); }
    default EList<SocketConnectionIpduIdentifier> getPdus() { return Feature.get(this, "pdus"); }
    default RuntimeAddressConfigurationEnum getRuntimeIpAddressConfiguration() { return Feature.get(this, "runtimeIpAddressConfiguration"); }
    default boolean isSetRuntimeIpAddressConfiguration() { return Feature.isSet(this, "runtimeIpAddressConfiguration"); }
    default void setRuntimeIpAddressConfiguration(RuntimeAddressConfigurationEnum value) { Feature.set(this, "runtimeIpAddressConfiguration", value); }
    default RuntimeAddressConfigurationEnum getRuntimePortConfiguration() { return Feature.get(this, "runtimePortConfiguration"); }
    default boolean isSetRuntimePortConfiguration() { return Feature.isSet(this, "runtimePortConfiguration"); }
    default void setRuntimePortConfiguration(RuntimeAddressConfigurationEnum value) { Feature.set(this, "runtimePortConfiguration", value); }
    default String getShortLabel() { return Feature.get(this, "shortLabel"); }
    default void setShortLabel(String value) { Feature.set(this, "shortLabel", value); }
}
