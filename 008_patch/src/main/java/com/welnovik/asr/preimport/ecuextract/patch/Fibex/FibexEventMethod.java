/*
 * Holds what a FIBEX service method declares: a method identifier, a call semantic and lists of
 * input and return parameters. loadChild fills these as the inherited loadXml walks the element's
 * children. getSize then sums the parameter sizes for one message type, and subclasses supply
 * getHeaderId from the loaded values.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.transformer.SOMEIPMessageTypeEnum;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public abstract class FibexEventMethod extends FibexIdentifieableElement {
    Integer                m_MethodId;
    CallSemantic           m_CallSemantic;
    List<FibexParameter>   m_InputParameters  = new ArrayList<FibexParameter>();
    List<FibexParameter>   m_OutputParameters = new ArrayList<FibexParameter>();

    public enum CallSemantic {
        REQUEST_RESPONSE, FIRE_AND_FORGET;
    }

    public abstract Long getHeaderId();

    /**
     * Starts at 8 and adds parameter sizes: input parameters for REQUEST, NOTIFICATION and
     * REQUEST_NO_RETURN, and output parameters for RESPONSE. Any other type returns 8. For
     * example, inputs of sizes 4 and 2 give 14 for REQUEST.
     */
    public Integer getSize(SOMEIPMessageTypeEnum message) {
        Integer size = 8;
        switch (message) {
        case REQUEST:
        case NOTIFICATION:
        case REQUEST_NO_RETURN:
            for (FibexParameter arg : m_InputParameters) {
                size += arg.getSize();
            }
            break;
        case RESPONSE:
            for (FibexParameter arg : m_OutputParameters) {
                size += arg.getSize();
            }
            break;
        default:
            break;
        }
        return size;
    }

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("service:METHOD-IDENTIFIER")) {
            m_MethodId = XmlUtil.getNodeInt(element);
            return true;
        }
        if (tag.equals("service:CALL-SEMANTIC")) {
            // The text must be exactly REQUEST_RESPONSE or FIRE_AND_FORGET; any other text, even
            // with surrounding whitespace, makes valueOf throw IllegalArgumentException.
            m_CallSemantic = CallSemantic.valueOf(element.getTextContent());
            return true;
        }
        if (tag.equals("service:INPUT-PARAMETERS")) {
            return processList(element, "service:INPUT-PARAMETER", FibexParameter.class, m_InputParameters);
        }
        if (tag.equals("service:RETURN-PARAMETERS")) {
            return processList(element, "service:RETURN-PARAMETER", FibexParameter.class, m_OutputParameters);
        }
        // Known tags whose content is not stored return true, so they never reach logChild.
        if (tag.equals("service:RELIABLE")) {
            return true;
        }
        if (tag.equals("service:SERVICE-TIMING")) {
            return true;
        }
        return logChild(element);
    }

    public CallSemantic getCallSemantic() {
        return m_CallSemantic;
    }
}
