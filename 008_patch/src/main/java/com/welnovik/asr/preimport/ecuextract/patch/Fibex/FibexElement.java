/*
 * Base of the parsed FIBEX model: loadXml walks an element's children and passes each to the
 * subclass's loadChild, which returns false for anything it cannot handle. Every element holds the
 * shared Fibex index, through which references and listed elements are resolved, and may hold the
 * element that loaded it as parent.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base class of all Fibex elements
 */
public abstract class FibexElement {
    Fibex m_Fibex;
    FibexElement m_Parent;

    abstract boolean loadChild(Element elem);

    <T extends FibexElement> T create(Class<T> cls) {
        try {
            // The new part shares the Fibex index but has no ID, is not indexed and has no parent.
            T c = cls.newInstance();
            c.m_Fibex = m_Fibex;
            return c;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    void setParent(FibexElement parent) {
        m_Parent = parent;
    }

    public <T extends FibexElement> T getParent(Class<T> cls) {
        // Unchecked cast: asking for the wrong class fails with ClassCastException only where the
        // result is assigned. Elements loaded without a parent give null.
        return (T) m_Parent;
    }

    boolean loadXml(Element elem) {
        boolean valid = true;
        Log.get().Debug("Loading '%s'", getClass().getSimpleName());
        // Only element nodes are loaded; text, comment and other nodes are skipped.
        for (Node child : XmlUtil.asList(elem.getChildNodes())) {
            String name = child.getNodeName();
            if (name.equals("#text") || child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // The &= lets every child load even after one fails.
            valid &= loadChild((Element) child);
        }
        return valid;
    }

    <T extends FibexIdentifieableElement> T getRef(Element el, Class<T> req) {
        return m_Fibex.getElement(el, req);
    }

    <T extends FibexIdentifieableElement> boolean processList(Element elem, String name, Class<T> cls,
            List<T> elements) {
        boolean valid = true;
        for (Node child : XmlUtil.asList(elem.getChildNodes())) {
            String cName = child.getNodeName();
            if (cName.equals("#text")) {
                continue;
            } else if (cName.equals(name)) {
                T e = m_Fibex.getElement(child, cls);
                // The parent is set before loading, so it is already in place while the child's
                // loadChild runs.
                e.setParent(this);
                valid &= e.loadXml((Element) child);
                elements.add(e);
            } else {
                Log.get().Debug("unhandled child '%s' in '%s'", cName, elem.getNodeName());
            }
        }
        return valid;
    }

    protected boolean logChild(Element el) {
        Log.get().DebugError("Unhandled child of '%s': '%s'", getClass().getSimpleName(), el.getTagName());
        // Returning false makes an unknown child mark the whole load invalid, while parsing
        // continues.
        return false;
    }

}
