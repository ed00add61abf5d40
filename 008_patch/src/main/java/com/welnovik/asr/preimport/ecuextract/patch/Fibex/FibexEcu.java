/*
 * Reads an ECU's connectors from FIBEX XML and exposes them as a list.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexEcu extends FibexIdentifieableElement {
    List<FibexConnector> m_Connetors;

    @Override
    boolean loadChild(Element el) {
        String name = el.getNodeName();
        if (name.equals("fx:CONNECTORS")) {
            // Starts a fresh list for each CONNECTORS element; without one, getConnectors returns
            // null. Connectors are indexed through Fibex.processList but get no parent.
            m_Connetors = new ArrayList<FibexConnector>();
            return m_Fibex.processList(el, "fx:CONNECTOR", FibexConnector.class, m_Connetors);
        } else {
            return logChild(el);
        }
    }

    public List<FibexConnector> getConnectors() {
        return m_Connetors;
    }
}
