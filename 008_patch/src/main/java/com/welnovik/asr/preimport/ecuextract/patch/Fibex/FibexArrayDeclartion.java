/*
 * Reads an array declaration's dimension, minimum size and maximum size from the children of its
 * ARRAY-DIMENSION element.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import org.w3c.dom.Element;

public class FibexArrayDeclartion extends FibexElement {

    Integer m_Dimension;
    Integer m_MinimumSize;
    Integer m_MaximumSize;

    @Override
    boolean loadChild(Element el) {
        String name = el.getNodeName();
        if (name.equals("fx:ARRAY-DIMENSION")) {
            // The XPath matches by local name, so the children are found whatever namespace prefix
            // they carry.
            m_Dimension = XmlUtil.getNodeInt(el, "*[local-name()='DIMENSION']");
            m_MinimumSize = XmlUtil.getNodeInt(el, "*[local-name()='MINIMUM-SIZE']");
            m_MaximumSize = XmlUtil.getNodeInt(el, "*[local-name()='MAXIMUM-SIZE']");
            return true;
        } else {
            return logChild(el);
        }
    }
}
