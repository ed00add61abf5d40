/*
 * Abstract base for factories of network endpoint addresses. internalCreate builds the element
 * through the parent factory, then links it to the stored network endpoint when DefaultRouter has
 * set one. IpTypeEnum lists the two IP versions.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;

public abstract class NetworkEndpointAddressFactory<T extends NetworkEndpointAddressFactory, O extends NetworkEndpointAddress> extends ARObjectFactory<T, O>
{
    protected NetworkEndpoint NetworkEndpoint;
    
    public enum IpTypeEnum {
        IPV4,
        IPV6
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected O internalCreate()
    {
        O Element = super.internalCreate();
        
        if (NetworkEndpoint != null) 
        {
            Element.setNetworkEndpoint(NetworkEndpoint);
        }
        
        return Element;
    }

    
    public NetworkEndpointAddressFactory DefaultRouter(NetworkEndpoint NetworkEndpoint)
    {
        this.NetworkEndpoint = NetworkEndpoint;
        
        return this;
    }
}
