/*
 * Reads a FIBEX network endpoint as a list of addresses. It builds one AUTOSAR NetworkEndpoint
 * from them on first request and caches it afterwards.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;

import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.NetworkEndpointFactory;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexNetworkEndpoint extends FibexIdentifieableElement {
    List<FibexNetworkEndpointAddress> m_Addresses = new ArrayList<FibexNetworkEndpointAddress>();
    NetworkEndpoint                   m_ArNetworkEndpoint;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("it:NETWORK-ENDPOINT-ADDRESSES")) {
            boolean valid = true;
            // Every child element is read as an address, whatever its tag. Each is added to the
            // list before loading, so an address that fails to load stays in the list and only
            // turns the result false.
            for (Element addressElement : XmlUtil.getNodes(element, "*", Element.class)) {
                FibexNetworkEndpointAddress address = create(FibexNetworkEndpointAddress.class);
                m_Addresses.add(address);
                valid &= address.loadXml(addressElement);
            }
            return valid;
        }
        return logChild(element);
    }

    public NetworkEndpoint getArNetworkEndpoint() {
        if (m_ArNetworkEndpoint == null) {
            NetworkEndpointFactory fac = new NetworkEndpointFactory();
            for (FibexNetworkEndpointAddress address : m_Addresses) {
                // An address without IPv6 data yields null from getArNetworkEndpointAddress, and
                // that null is passed to the factory as it is.
                fac.NetworkEndpointAddress(address.getArNetworkEndpointAddress());
            }
            m_ArNetworkEndpoint = (NetworkEndpoint) fac.create();
        }
        return m_ArNetworkEndpoint;
    }
}
