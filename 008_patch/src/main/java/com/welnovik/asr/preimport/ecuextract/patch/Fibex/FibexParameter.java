/*
 * Reads a method parameter from FIBEX and keeps only its resolved data type. Position, mandatory,
 * data ID and utilization children are accepted without being read.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import org.w3c.dom.Element;

public class FibexParameter extends FibexIdentifieableElement {
    FibexDataType m_DataType;

    /**
     * FibexEventMethod.getSize sums these values. A parameter without DATATYPE-REF throws
     * NullPointerException here.
     */
    public Integer getSize() {
        return m_DataType.getSize();
    }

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
        if (tag.equals("service:POSITION")) {
            return true;
        }
        if (tag.equals("service:MANDATORY")) {
            return true;
        }
        if (tag.equals("service:DATA-ID")) {
            return true;
        }
        return logChild(element);
    }

    public FibexDataType getDataType() {
        return m_DataType;
    }
}
