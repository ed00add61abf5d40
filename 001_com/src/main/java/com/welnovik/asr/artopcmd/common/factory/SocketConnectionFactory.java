package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.obsoletemodel.RuntimeAddressConfigurationEnum;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class to simplify the creation of {@link SocketConnection}
 */
public class SocketConnectionFactory extends DescribableFactory<SocketConnectionFactory, SocketConnection> {

    /**
     * "Bundle" where the connection should be appended to.
     */
    protected SocketConnectionBundle SocketConnectionBundle;

    /**
     * Fixed client port.
     */
    protected SocketAddress ClientPort;

    /**
     * The IP address of the client in the socket connection can be assigned using different means.
     */
    protected RuntimeAddressConfigurationEnum RuntimeIpAddressConfiguration;

    /**
     * The client port in the socket connection can be assigned using different means.
     */
    protected RuntimeAddressConfigurationEnum RuntimePortConfiguration;

    /**
     * SeString shortLabel The upper layer (AUTOSAR Service and Application Software) is allowed to modify the runtime
     * address of server port in a socket connection during runtime. This is indicated by RuntimePortConfiguration =
     * autosar.System::fibex.fibex4Ethernet.ObsoleteModel::SocketConnection::dynamicFromServer. In addition, there is a
     * potential conflict with a pre-configured socket connection for the same client socket. It necessary to have an
     * identifier which allows the AUTOSAR Service Discovery and an configured AUTOSAR Service and/or Application
     * Software Component for the same client socket to identifier whether the socket connection has been created via
     * runtime or not.
     */
    protected String ShortLabel;

    /**
     * If runtimeIpAddressConfiguration = fromConnectionRequest this flag indicates whether the client IP address is to
     * retrieved from the TCP connection request published by the socket adaptor.
     */
    protected Boolean ClientIpAddrFromConnectionRequest;

    /**
     * If runtimePortConfiguration = fromConnectionRequest this flag indicates whether the client port is to retrieved
     * from the TCP connection request published by the socket adaptor.
     */
    protected Boolean ClientPortFromConnectionRequest;

    /**
     * PDU collection buffers stores the payload of received PDUs until the pduCollectionTrigger conditions is met.
     * Depending on pduCollectionSemantics the pduCollection buffers are emptied or filled from the beginning or end of
     * the buffer. If the buffers is full, received PDUs will be dropped. Depending on the pduCollectionTrtigger the
     * buffer is transmitted based on the pduCollectionTimeout or when buffer is full. The maximum amount of bytes the
     * socket connection can store in one PDU collection
     * <p>
     * Constraints: The value 0 means the PDU collection is empty. The value -1 means the PDU collection buffer size is
     * not limited.
     */
    protected Long PduCollectionMaxBufferSize;

    /**
     * Timeout in seconds for a socket connection to transmit collected PDU buffers. In case the attribute is set as
     * optional and is not available the timeout will be also be considered infinite.
     */
    protected Double PduCollectionTimeout;

    /**
     * Collection of socket connections related IPDU Identifiers
     */
    protected List<SocketConnectionIpduIdentifier> Pdu = new ArrayList<SocketConnectionIpduIdentifier>();

    /**
     * Apply the configured values to a new SocketConnection.
     * 
     * @param Element the new SocketConnection
     */
    @Override
    protected void doCreate(SocketConnection Element) {

        // Adding the new connection to the bundle's list of bundled connections is what places it
        // in the model; without a bundle the connection is returned unattached.
        if (SocketConnectionBundle != null) {
            SocketConnectionBundle.getBundledConnections().add(Element);
        }

        // Each attribute below is written only when it was configured, so an unset field leaves
        // the model's own default in place rather than being overwritten with null.
        if (ClientPort != null) {
            Element.setClientPort(ClientPort);
        }

        if (RuntimeIpAddressConfiguration != null) {
            Element.setRuntimeIpAddressConfiguration(RuntimeIpAddressConfiguration);
        }

        if (RuntimePortConfiguration != null) {
            Element.setRuntimePortConfiguration(RuntimePortConfiguration);
        }

        if (ShortLabel != null) {
            Element.setShortLabel(ShortLabel);
        }

        // These flags are boxed Booleans so that "not set" can be told apart from false; only a
        // non-null value reaches the element.
        if (ClientIpAddrFromConnectionRequest != null) {
            Element.setClientIpAddrFromConnectionRequest(ClientIpAddrFromConnectionRequest);
        }

        if (ClientPortFromConnectionRequest != null) {
            Element.setClientPortFromConnectionRequest(ClientPortFromConnectionRequest);
        }

        // The stored value is a Long even when the Integer setter was used, since that overload
        // widens before storing.
        if (PduCollectionMaxBufferSize != null) {
            Element.setPduCollectionMaxBufferSize(PduCollectionMaxBufferSize);
        }

        if (PduCollectionTimeout != null) {
            Element.setPduCollectionTimeout(PduCollectionTimeout);
        }

        // Every collected IPDU identifier is appended in the order the Pdu method received it. An
        // empty list adds nothing, and the same identifier added twice is passed on twice.
        Element.getPdus().addAll(Pdu);

    }

    /**
     * Set connection to be bundled to;
     * 
     * @param SocketConnectionBundle
     * @return this factory
     */
    public SocketConnectionFactory SocketConnectionBundle(SocketConnectionBundle SocketConnectionBundle) {
        // Only the last bundle given is kept; calling this again replaces the earlier one.
        this.SocketConnectionBundle = SocketConnectionBundle;
        return this;
    }

    /**
     * Set the Fixed client port.
     * 
     * @param ClientPort
     * @return this factory
     */
    public SocketConnectionFactory ClientPort(SocketAddress ClientPort) {
        this.ClientPort = ClientPort;
        return this;
    }

    /**
     * Set the IP address of the client in the socket connection can be assigned using different means.
     * 
     * @param RuntimeAddressConfigurationEnum
     * @return this factory
     */
    public SocketConnectionFactory RuntimeIpAddressConfiguration(RuntimeAddressConfigurationEnum RuntimeAddressConfigurationEnum) {
        this.RuntimeIpAddressConfiguration = RuntimeAddressConfigurationEnum;
        return this;
    }

    /**
     * Set the client port in the socket connection can be assigned using different means.
     * 
     * @param RuntimeAddressConfigurationEnum
     * @return this factory
     */
    public SocketConnectionFactory RuntimePortConfiguration(RuntimeAddressConfigurationEnum RuntimeAddressConfigurationEnum) {
        this.RuntimePortConfiguration = RuntimeAddressConfigurationEnum;
        return this;
    }

    /**
     * Set ShortLabel allows the AUTOSAR Service Discovery and an configured AUTOSAR Service and/or Application Software
     * Component for the same client socket to identifier whether the socket connection has been created via runtime or
     * not.
     * 
     * @param ShortLabel
     * @return this factory
     */
    public SocketConnectionFactory ShortLabel(String ShortLabel) {
        this.ShortLabel = ShortLabel;
        return this;
    }

    /**
     * Set flag indicating whether the client IP address is to retrieved from the TCP connection request published by the
     * socket adaptor.
     * 
     * @param ClientIpAddrFromConnectionRequest
     * @return this factory
     */
    public SocketConnectionFactory ClientIpAddrFromConnectionRequest(Boolean ClientIpAddrFromConnectionRequest) {
        this.ClientIpAddrFromConnectionRequest = ClientIpAddrFromConnectionRequest;
        return this;
    }

    /**
     * Set flag indicating whether the client port is to retrieved from the TCP connection request published by the
     * socket adaptor.
     * 
     * @param ClientPortFromConnectionRequest
     * @return this factory
     */
    public SocketConnectionFactory ClientPortFromConnectionRequest(Boolean ClientPortFromConnectionRequest) {
        this.ClientPortFromConnectionRequest = ClientPortFromConnectionRequest;
        return this;
    }

    /**
     * Set the maximum amount of bytes the socket connection can store in one PDU collection.
     * 
     * @param PduCollectionMaxBufferSize
     * @return this factory
     */
    public SocketConnectionFactory PduCollectionMaxBufferSize(Integer PduCollectionMaxBufferSize) {
        // Widens to Long through intToLong and delegates, so both overloads end up in one field.
        return PduCollectionMaxBufferSize(intToLong(PduCollectionMaxBufferSize));
    }

    /**
     * Set the maximum amount of bytes the socket connection can store in one PDU collection.
     * 
     * @param PduCollectionMaxBufferSize
     * @return this factory
     */
    public SocketConnectionFactory PduCollectionMaxBufferSize(Long PduCollectionMaxBufferSize) {
        this.PduCollectionMaxBufferSize = PduCollectionMaxBufferSize;
        return this;
    }

    /**
     * Set Timeout in seconds for a socket connection to transmit collected PDU buffers. In case the attribute is set as
     * optional and is not available the timeout will be also be considered infinite.
     * 
     * @param PduCollectionTimeout
     * @return this factory
     */
    public SocketConnectionFactory PduCollectionTimeout(Double PduCollectionTimeout) {
        this.PduCollectionTimeout = PduCollectionTimeout;
        return this;
    }

    /**
     * Add a socket connections related IPDU Identifier.
     *
     * @param Pdu
     * @return this factory
     */
    public SocketConnectionFactory Pdu(SocketConnectionIpduIdentifier Pdu) {
        // The identifiers accumulate across calls and are never cleared by this factory, so
        // reusing it for a second create appends them again.
        this.Pdu.add(Pdu);
        return this;
    }

}
