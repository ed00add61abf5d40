/*
 * Reads a FIBEX coding's base data type, signedness and bit length from its CODED-TYPE element and
 * reports its size in bits.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import org.w3c.dom.Element;

public class FibexCoding extends FibexIdentifieableElement {
    Integer m_Length;
    String m_BaseDataType;
    Boolean m_Signed;

    @Override
    boolean loadChild(Element el) {
        String name = el.getNodeName();
        if (name.equals("ho:CODED-TYPE")) {
            m_BaseDataType = el.getAttribute("ho:BASE-DATA-TYPE");
            // Signedness comes from the prefix: A_INT32 gives true and A_UINT8 gives false. A
            // missing attribute gives an empty string, so false.
            m_Signed = m_BaseDataType.startsWith("A_INT");
            // TODO: DATA-ENCODING
            m_Length = XmlUtil.getNodeInt(el, "*[local-name()='BIT-LENGTH']");
            return true;
        } else if (name.equals("ho:PHYSICAL-TYPE")) {
            // TODO: PRECISION
            // TODO: BASE-DATA-TYPE
            return true;
        } else if (name.equals("ho:COMPU-METHODS")) {
            return true;
        } else {
            return logChild(el);
        }
    }

    public Integer getSize() {
        if (m_Length != null) {
            return m_Length;
        }
        // Without a bit length the size falls back to 96 * 8 = 768 bits, which
        // FibexDataType.getSize turns into 96 bytes.
        return 96 * 8;
    }
}
