/*
 * Reads a FIBEX service field and keeps only its DATATYPE-REF, resolved through m_Fibex.
 * Utilization, access permission, getter, setter and notifier children are accepted without being
 * read, and any other child goes to logChild.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import org.w3c.dom.Element;

public class FibexField extends FibexIdentifieableElement {
    FibexDataType m_DataType;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("fx:DATATYPE-REF")) {
            m_DataType = m_Fibex.getElement(element, FibexDataType.class);
            return true;
        }
        if (tag.equals("fx:UTILIZATION")) {
            return true;
        }
        if (tag.equals("service:ACCESS-PERMISSION")) {
            return true;
        }
        if (tag.equals("service:GETTER")) {
            return true;
        }
        if (tag.equals("service:SETTER")) {
            return true;
        }
        if (tag.equals("service:NOTIFIER")) {
            return true;
        }
        return logChild(element);
    }
}
