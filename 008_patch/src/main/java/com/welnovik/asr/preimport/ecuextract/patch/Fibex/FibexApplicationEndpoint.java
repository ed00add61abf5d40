/*
 * Holds one application endpoint read from FIBEX: its transport-protocol configuration, a
 * reference to its network endpoint, and the service instances it provides and consumes. On first
 * request it turns these into AUTOSAR ApplicationEndpoint and SocketAddress objects and caches
 * them, so these must be requested only after the XML has been loaded.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;

import com.welnovik.asr.artopcmd.common.factory.ApplicationEndpointFactory;
import com.welnovik.asr.artopcmd.common.factory.SocketAddressFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

public class FibexApplicationEndpoint extends FibexIdentifieableElement {
    FibexTpConfiguration m_TpConfiguration;

    FibexNetworkEndpoint m_NetworkEndpoint;

    List<FibexConsumedServiceInstance> m_ConsumedServices = new ArrayList<FibexConsumedServiceInstance>();
    List<FibexProvidedServiceInstance> m_ProvidedServices = new ArrayList<FibexProvidedServiceInstance>();

    ApplicationEndpoint m_ArApplicationEndpoint;
    SocketAddress m_ArSocketAddress;

    @Override
    boolean loadChild(Element el) {
        String name = el.getNodeName();
        if (name.equals("it:PRIORITY")) {
            // TODO use this
            return true;
        } else if (name.equals("it:IT-TRANSPORT-PROTOCOL-CONFIGURATION")) {
            // The transport-protocol configuration is a nested part, not an indexed element, so it
            // is built with create rather than looked up by ID.
            m_TpConfiguration = create(FibexTpConfiguration.class);
            return m_TpConfiguration.loadXml(el);
        } else if (name.equals("it:NETWORK-ENDPOINT-REF")) {
            // Resolved through the shared index; if the network endpoint is defined later in the
            // file, this holds the placeholder that its definition fills.
            m_NetworkEndpoint = m_Fibex.getElement(el, FibexNetworkEndpoint.class);
            return true;
        } else if (name.equals("it:PROVIDED-SERVICE-INSTANCES")) {
            // Service instances get this endpoint as parent through FibexElement.processList and
            // are also indexed by ID.
            return processList(el, "it:PROVIDED-SERVICE-INSTANCE", FibexProvidedServiceInstance.class,
                    m_ProvidedServices);
        } else if (name.equals("it:CONSUMED-SERVICE-INSTANCES")) {
            return processList(el, "it:CONSUMED-SERVICE-INSTANCE", FibexConsumedServiceInstance.class,
                    m_ConsumedServices);
        } else if (name.equals("it:DISCOVERY-TECHNOLOGY")) {
            // The discovery, serialization and remoting technology elements are accepted without
            // being read, so they do not make the load invalid.
            return true;
        } else if (name.equals("it:SERIALIZATION-TECHNOLOGY")) {
            return true;
        } else if (name.equals("it:REMOTING-TECHNOLOGY")) {
            return true;
        } else {
            return logChild(el);
        }
    }

    public SocketAddress getArSocketAddress() {
        if (m_ArSocketAddress == null) {
            // Built once. For example, an endpoint with short name AE1 gets a socket address named
            // SA_AE1 that points at this endpoint's AUTOSAR application endpoint.
            m_ArSocketAddress = new SocketAddressFactory() //
                                    .ShortName("SA_" + getShortName()) //
                                    .ApplicationEndpoint(getArApplicationEndpoint()) //
                                    .create();
        }
        return m_ArSocketAddress;
    }

    public ApplicationEndpoint getArApplicationEndpoint() {
        if (m_ArApplicationEndpoint == null) {
            // Both the network endpoint reference and the transport-protocol configuration must
            // have been loaded, since both are dereferenced here.
            m_ArApplicationEndpoint = new ApplicationEndpointFactory() //
                                              .NetworkEndpoint(m_NetworkEndpoint.getArNetworkEndpoint()) //
                                              .TpConfiguration(m_TpConfiguration.getArTpConfiguration()).create();

            // The first call also points every consumed and provided AUTOSAR service instance at
            // the new endpoint, building them if needed. Instances added to the lists after that
            // call are not linked.
            for (FibexConsumedServiceInstance csi : m_ConsumedServices) {
                csi.getArConsumedServiceInstance().setApplicationEndpoint(m_ArApplicationEndpoint);
            }
            for (FibexProvidedServiceInstance psi : m_ProvidedServices) {
                psi.getArProvidedServiceInstance().setApplicationEndpoint(m_ArApplicationEndpoint);
            }
        }
        return m_ArApplicationEndpoint;
    }

    public FibexTpConfiguration.TpType getProtocol() {
        return m_TpConfiguration.getProtocol();
    }

    public Collection<FibexProvidedServiceInstance> getProvidedServices() {
        // Returns the live list, so changes made by callers affect this endpoint.
        return m_ProvidedServices;
    }

    public Collection<FibexConsumedServiceInstance> getConsumedServices() {
        return m_ConsumedServices;
    }

}
