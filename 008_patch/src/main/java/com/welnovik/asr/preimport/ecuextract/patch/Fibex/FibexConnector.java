/*
 * Reads an ECU connector's network endpoints, application endpoints and service discovery
 * configuration from FIBEX XML.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexConnector extends FibexIdentifieableElement {

    List<FibexNetworkEndpoint> m_NetworkEndpoint;
    List<FibexApplicationEndpoint> m_ApplicationEndpoint;

    FibexServiceDiscoveryConfiguration m_ServiceDiscoveryConfiguration;

    @Override
    boolean loadChild(Element el) {
        String name = el.getNodeName();
        if (name.equals("fx:CHANNEL-REF")) {
            return true;
        } else if (name.equals("it:NETWORK-ENDPOINTS")) {
            // Each NETWORK-ENDPOINTS element starts a fresh list. If none appears,
            // getNetworkEndpoints returns null.
            m_NetworkEndpoint = new ArrayList<FibexNetworkEndpoint>();
            // Loaded through Fibex.processList, which indexes the endpoints by ID but sets no
            // parent on them.
            return m_Fibex.processList(el, "it:NETWORK-ENDPOINT", FibexNetworkEndpoint.class, m_NetworkEndpoint);
        } else if (name.equals("it:APPLICATION-ENDPOINTS")) {
            m_ApplicationEndpoint = new ArrayList<FibexApplicationEndpoint>();
            return m_Fibex.processList(el, "it:APPLICATION-ENDPOINT", FibexApplicationEndpoint.class,
                    m_ApplicationEndpoint);
        } else if (name.equals("it:SERVICE-DISCOVERY-CONFIGURATION")) {
            // The discovery configuration is a nested part built with create, not an indexed
            // element.
            m_ServiceDiscoveryConfiguration = create(FibexServiceDiscoveryConfiguration.class);
            return m_ServiceDiscoveryConfiguration.loadXml(el);
        } else {
            return logChild(el);
        }
    }

    public List<FibexApplicationEndpoint> getApplicationEndpoints() {
        return m_ApplicationEndpoint;
    }

    public List<FibexNetworkEndpoint> getNetworkEndpoints() {
        return m_NetworkEndpoint;
    }
}
