/*
 * Reads the MAJOR and MINOR numbers of a service API version as integers; any other child goes to
 * logChild.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import org.w3c.dom.Element;

public class FibexServiceVersion extends FibexElement {
    Integer m_Major;
    Integer m_Minor;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("service:MAJOR")) {
            m_Major = XmlUtil.getNodeInt(element);
            return true;
        }
        if (tag.equals("service:MINOR")) {
            m_Minor = XmlUtil.getNodeInt(element);
            return true;
        }
        return logChild(element);
    }
}
