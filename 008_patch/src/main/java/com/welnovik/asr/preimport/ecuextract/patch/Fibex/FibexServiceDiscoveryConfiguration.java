package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexServiceDiscoveryConfiguration extends FibexElement {
    List<FibexApplicationEndpoint> m_SdMulticastApplicationEndpoints = new ArrayList<FibexApplicationEndpoint>();
    FibexNetworkEndpointAddress    m_SdMulticastAddress;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("it:SD-MULTICAST-APPLICATION-ENDPOINT")) {
            // Only children with the local name APPLICATION-ENDPOINT-REF are read, and each is
            // resolved by its ID-REF attribute. The result is always true, even when no reference is found.
            for (Element ref : XmlUtil.getNodes(element, "*[local-name()='APPLICATION-ENDPOINT-REF']", Element.class)) {
                m_SdMulticastApplicationEndpoints.add(m_Fibex.getElement(ref.getAttribute("ID-REF"),
                        FibexApplicationEndpoint.class));
            }
            return true;
        }
        if (tag.equals("it:SD-MULTICAST-ADDRESS")) {
            m_SdMulticastAddress = create(FibexNetworkEndpointAddress.class);
            return m_SdMulticastAddress.loadXml(element);
        }
        return logChild(element);
    }
}
