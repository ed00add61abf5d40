/*
 * Holds one network endpoint address read from FIBEX. Only IPv6 settings are read, and
 * getArNetworkEndpointAddress turns them into an AUTOSAR Ipv6Configuration.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv6AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;

import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.Ipv6ConfigurationFactory;

import org.w3c.dom.Element;

public class FibexNetworkEndpointAddress extends FibexElement {
    NetworkEndpointAddress m_ArNetworkEndpointAddress;
    String                 m_IpV6Address;
    String                 m_Ipv6Source;
    Long                   m_IpAddressPrefixLength;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("it:IPV6")) {
            // The three values are matched by local name, so the namespace prefix of the child
            // tags does not matter. A missing child leaves its field with whatever XmlUtil returns
            // for no match.
            m_IpV6Address = XmlUtil.getNodeText(element, "*[local-name()='IPV6-ADDRESS']");
            m_Ipv6Source = XmlUtil.getNodeText(element, "*[local-name()='IPV6-ADDRESS-SOURCE']");
            m_IpAddressPrefixLength = XmlUtil.getNodeLong(element, "*[local-name()='IP-ADDRESS-PREFIX-LENGTH']");
            return true;
        }
        return logChild(element);
    }

    public NetworkEndpointAddress getArNetworkEndpointAddress() {
        if (m_ArNetworkEndpointAddress == null) {
            // Without an IPV6 child nothing is built and null is returned. Because the cache stays
            // null, each later call checks again.
            if (m_IpV6Address != null) {
                m_ArNetworkEndpointAddress = (NetworkEndpointAddress) new Ipv6ConfigurationFactory()
                        .Ipv6Address(m_IpV6Address)
                        .Ipv6AddressSource(Ipv6AddressSourceEnum.get(m_Ipv6Source))
                        .IpAddressPrefixLength(m_IpAddressPrefixLength)
                        .create();
            }
        }
        return m_ArNetworkEndpointAddress;
    }
}
