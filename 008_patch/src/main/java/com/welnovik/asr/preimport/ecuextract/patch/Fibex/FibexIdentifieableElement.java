/*
 * Base for FIBEX elements that carry an ID and an optional short name. loadXml walks the element's
 * child elements, keeps SHORT-NAME, and skips description, revision and package references. Every
 * other child goes to the subclass's loadChild, and the results are combined into one validity
 * flag.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class FibexIdentifieableElement extends FibexElement {
    String m_Id;
    String m_ShortName;

    abstract boolean loadChild(Element element);

    void setId(String id) {
        m_Id = id;
    }

    boolean m_IsProxy = true;

    public String getShortName() {
        if (m_ShortName != null) {
            return m_ShortName;
        }
        // Without a SHORT-NAME child, the ID is used with a leading ID_ removed, so ID_Speed gives
        // Speed. If neither is set, this throws NullPointerException.
        return m_Id.replaceAll("^ID_", "");
    }

    @Override
    boolean loadXml(Element element) {
        m_IsProxy = false;
        boolean valid = true;
        Log.get().Debug("Loading '%s' '%s'", getClass().getSimpleName(), m_Id);
        for (Node e : XmlUtil.asList(element.getChildNodes())) {
            String tag = e.getNodeName();
            if (e.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (tag.equals("ho:SHORT-NAME")) {
                m_ShortName = e.getTextContent();
            } else if (tag.equals("ho:DESC")) {
                // ignored
            } else if (tag.equals("fx:ELEMENT-REVISIONS")) {
                // ignored
            } else if (tag.equals("fx:PACKAGE-REF")) {
                // ignored
            } else {
                // &= still calls loadChild for every child, so one false result marks the element
                // invalid without stopping the loading of later children.
                valid &= loadChild((Element) e);
            }
        }
        return valid;
    }

    public String getId() {
        return m_Id;
    }
}
