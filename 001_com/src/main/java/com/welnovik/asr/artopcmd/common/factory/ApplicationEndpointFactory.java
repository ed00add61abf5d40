/*
 * Builds ApplicationEndpoint elements. Chained setters record a socket address, network endpoint,
 * priority, and either a ready transport-protocol configuration or a factory that makes one.
 * doCreate copies each setting that is present. autocalculateShortName derives an "AE_" name from
 * the network endpoint and the transport configuration. The static getTpConfiguration reads an
 * existing endpoint's configuration as a requested subtype.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

public class ApplicationEndpointFactory
        extends IdentifiableFactory<ApplicationEndpointFactory, ApplicationEndpoint>
{
    protected SocketAddress SocketAddress;
    protected NetworkEndpoint NetworkEndpoint;
    protected TransportProtocolConfiguration TpConfiguration;
    protected Long Priority;
    protected TransportProtocolConfigurationFactory TpConfigurationFactory;

    @Override
    protected void doCreate(ApplicationEndpoint Element)
    {
        if (SocketAddress != null)
        {
            Element.setSocketAddress(SocketAddress);
        }
        if (NetworkEndpoint != null)
        {
            Element.setNetworkEndpoint(NetworkEndpoint);
        }
        if (TpConfiguration != null)
        {
            Element.setTpConfiguration(TpConfiguration);
        }
        // This step runs after the plain TpConfiguration step, so a configured factory wins. It
        // builds a new configuration on every create.
        if (TpConfigurationFactory != null)
        {
            Element.setTpConfiguration((TransportProtocolConfiguration) TpConfigurationFactory.create());
        }
        if (Priority != null)
        {
            Element.setPriority(Priority);
        }
    }

    public ApplicationEndpointFactory SocketAddress(SocketAddress SocketAddress)
    {
        this.SocketAddress = SocketAddress;
        return this;
    }

    public ApplicationEndpointFactory NetworkEndpoint(NetworkEndpoint NetworkEndpoint)
    {
        this.NetworkEndpoint = NetworkEndpoint;
        return this;
    }

    public ApplicationEndpointFactory TpConfiguration(TransportProtocolConfiguration TpConfiguration)
    {
        this.TpConfiguration = TpConfiguration;
        return this;
    }

    public ApplicationEndpointFactory Priority(Long Priority)
    {
        this.Priority = Priority;
        return this;
    }

    /**
     * A null Integer clears the priority. Any other value is widened to Long.
     */
    public ApplicationEndpointFactory Priority(Integer Priority)
    {
        if (Priority != null)
        {
            return Priority(Long.valueOf(Priority));
        } else
        {
            this.Priority = null;
            return this;
        }
    }

    @Override
    public String autocalculateShortName()
    {
        // The name is derived only from a directly set TpConfiguration, never from
        // TpConfigurationFactory, and only when the network endpoint has a short name. A leading
        // "NE_" is stripped. For example, NE_Eth0 with port 30490 and protocol UDP gives
        // AE_Eth0_30490_UDP.
        if (this.TpConfiguration != null && this.NetworkEndpoint != null && this.NetworkEndpoint.getShortName() != null)
        {
            return String.format("AE_%s_%s_%s", this.NetworkEndpoint.getShortName().replaceAll("^NE_", ""),
                    TransportProtocolConfigurationFactory.getPort(this.TpConfiguration),
                    TransportProtocolConfigurationFactory.getProtocol(this.TpConfiguration));
        }
        return null;
    }

    public static <T extends TransportProtocolConfiguration> T getTpConfiguration(ApplicationEndpoint ae, Class<T> type)
    {
        TransportProtocolConfiguration tp = ae.getTpConfiguration();
        // A null configuration or one of another type fails isInstance, so null is returned.
        if (type.isInstance(tp))
        {
            return (T) tp;
        }
        return null;
    }
}
