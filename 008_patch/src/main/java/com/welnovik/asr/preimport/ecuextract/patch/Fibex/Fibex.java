/*
 * Reads a FIBEX XML file into an index of identifiable elements keyed by ID, so an element defined
 * in one place and referenced by ID-REF elsewhere becomes one shared object. load walks the root's
 * children and hands ELEMENTS and PROCESSING-INFORMATION to processors. Those processors call
 * processList, which looks up or creates each listed element through getElement and then has it
 * load its own XML. Element classes call back into getElement and processList while they load, so
 * the index is shared by the whole parse. After loading, get selects the indexed elements of one
 * class by short name.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Fibex {

    /**
     * Insertion-ordered map from ID to element. It holds loaded elements and also placeholders
     * created by references whose definitions have not been read yet.
     */
    Map<String, FibexIdentifieableElement> m_Index = new LinkedHashMap<String, FibexIdentifieableElement>();

    void addToIndex(FibexIdentifieableElement elem) {
        // Overwrites any element already stored under the same ID.
        m_Index.put(elem.getId(), elem);
    }

    /**
     * get a ref from a elem of type T. Create non existent elements.
     */
    <T extends FibexIdentifieableElement> T getElement(Node elem, Class<T> cls) {
        // The cast assumes the node is a DOM Element; a text or comment node would throw
        // ClassCastException.
        return getElement((Element) elem, cls);
    }

    <T extends FibexIdentifieableElement> T getElement(Element elem, Class<T> cls) {
        // ID is checked before ID-REF, so a definition and a reference to it resolve to the same
        // index entry. With neither attribute the result is null.
        if (elem.hasAttribute("ID")) {
            return getElement(elem.getAttribute("ID"), cls);
        } else if (elem.hasAttribute("ID-REF")) {
            return getElement(elem.getAttribute("ID-REF"), cls);
        }
        Log.get().DebugError("invalid element to get");
        return null;
    }

    <T extends FibexIdentifieableElement> T getElement(String id, Class<T> cls) {
        // Looks up or creates: a reference read before its definition creates an empty instance
        // here, and the later definition gets that same instance back and fills it through
        // loadXml. If the ID already belongs to another class, or instantiation fails, the result
        // is null.
        FibexIdentifieableElement elem = m_Index.get(id);
        if (elem == null) {
            T nElem;
            try {
                // cls needs an accessible no-argument constructor.
                nElem = cls.newInstance();
                nElem.setId(id);
                nElem.m_Fibex = this;
                m_Index.put(id, nElem);
                return nElem;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            if (cls.isInstance(elem)) {
                return (T) elem;
            }
            return null;
        }
    }

    public boolean load(File file) {
        Document doc = XmlUtil.createXmlDocument(file);
        // The document element is treated as the root; its non-element children
        // other than text would be logged.
        Node root = doc.getDocumentElement();
        boolean valid = true;
        for (Node elem : XmlUtil.asList(root.getChildNodes())) {
            String name = elem.getNodeName();
            if (name.equals("#text")) {
                // ignored
                continue;
            } else if (name.equals("fx:ELEMENTS")) {
                // The &= keeps processing the remaining children after a failure, so one invalid
                // part makes the whole load false without stopping it.
                valid &= processElements((Element) elem);
            } else if (name.equals("fx:PROCESSING-INFORMATION")) {
                valid &= processProcessingInformation((Element) elem);
            } else if (name.equals("fx:PROJECT")) {
                //skip project is ingored by now.
            } else {
                Log.get().Debug("New Child:'%s'", name);
            }
        }
        return valid;
    }

    public boolean processProcessingInformation(Element elem) {
        boolean valid = true;
        for (Node child : XmlUtil.asList(elem.getChildNodes())) {
            String name = child.getNodeName();
            if (name.equals("#text")) {
                // ignored
            } else if (name.equals("ho:UNIT-SPEC")) {
                //ignored
            } else if (name.equals("fx:CODINGS")) {
                valid &= processList((Element) child, "fx:CODING", FibexCoding.class);
            } else {
                Log.get().DebugError("New Child:'%s'", name);
            }
        }
        return valid;
    }

    public boolean processElements(Element elem) {
        boolean valid = true;
        for (Node child : XmlUtil.asList(elem.getChildNodes())) {
            String name = child.getNodeName();
            if (name.equals("#text")) {
                // ignored
            } else if (name.equals("fx:CLUSTERS")) {
            } else if (name.equals("fx:CHANNELS")) {
            } else if (name.equals("fx:ECUS")) {
                valid &= processList((Element) child, "fx:ECU", FibexEcu.class);
            } else if (name.equals("fx:PACKAGES")) {
            } else if (name.equals("fx:SERVICE-INTERFACES")) {
                valid &= processList((Element) child, "fx:SERVICE-INTERFACE", FibexServiceInterface.class);
            } else if (name.equals("fx:DATATYPES")) {
                valid &= processList((Element) child, "fx:DATATYPE", FibexDataType.class);
            } else {
                Log.get().Debug("New Child:'%s'", name);
            }
        }
        return valid;
    }

    <T extends FibexIdentifieableElement> boolean processList(Element child, String name, Class<T> cls) {
        // Uses a throwaway list for callers that only need the elements indexed, not collected.
        return processList(child, name, cls, new ArrayList<T>());
    }

    <T extends FibexIdentifieableElement> boolean processList(Element child, String name, Class<T> cls, List<T> asList) {
        // Unlike FibexElement.processList, this version sets no parent. Each child with the
        // matching tag is resolved by ID, loaded and appended; other tags are only logged and do
        // not change the result.
        boolean valid = true;
        for (Node elem : XmlUtil.asList(child.getChildNodes())) {
            String sName = elem.getNodeName();
            if (sName.equals("#text")) {
                // ignored
                continue;
            } else if (sName.equals(name)) {
                T delem = getElement(elem, cls);
                valid &= delem.loadXml((Element) elem);
                asList.add(delem);
            } else {
                Log.get().Debug("New Child '%s' in '%s'", sName, child.getNodeName());
            }
        }
        return valid;
    }

    public <T extends FibexIdentifieableElement> Map<String, T> get(Class<T> cls) {
        // If two elements share a short name, the later one in index order replaces the earlier
        // value.
        Map<String, T> asMap = new LinkedHashMap<String, T>();
        for (FibexIdentifieableElement el : m_Index.values()) {
            if (cls.isInstance(el)) {
                asMap.put(el.getShortName(), (T) el);
            }
        }
        return asMap;
    }


}
