/*
 * Reads a FIBEX service interface: its service identifier and its lists of methods, events and
 * fields. processList fills each list with one object per matching child tag. FibexMethod reads
 * getServiceId when it forms its header ID, so the identifier must be loaded before header IDs are
 * requested.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FibexServiceInterface extends FibexIdentifieableElement {
    Integer                m_ServiceIdentifier;
    List<FibexMethod>      m_Methods = new ArrayList<FibexMethod>();
    List<FibexEvent>       m_Events  = new ArrayList<FibexEvent>();
    List<FibexField>       m_Fields  = new ArrayList<FibexField>();

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("fx:SERVICE-IDENTIFIER")) {
            m_ServiceIdentifier = XmlUtil.getNodeInt(element);
            Log.get().Debug("ServiceIdentifier '%s'", m_ServiceIdentifier);
            return true;
        }
        if (tag.equals("service:API-VERSION")) {
            // The API version is loaded into a new FibexServiceVersion, and its load result
            // becomes this call's result.
            FibexServiceVersion apiVersion = create(FibexServiceVersion.class);
            return apiVersion.loadXml(element);
        }
        if (tag.equals("service:METHODS")) {
            return processList(element, "service:METHOD", FibexMethod.class, m_Methods);
        }
        if (tag.equals("service:EVENTS")) {
            return processList(element, "service:EVENT", FibexEvent.class, m_Events);
        }
        if (tag.equals("service:FIELDS")) {
            return processList(element, "service:FIELD", FibexField.class, m_Fields);
        }
        if (tag.equals("service:EVENT-GROUPS")) {
            return true;
        }
        return logChild(element);
    }

    public Integer getServiceId() {
        return m_ServiceIdentifier;
    }

    /**
     * The returned lists are the live fields, so callers see, and can change, the loaded methods
     * and events.
     */
    public List<FibexMethod> getMethods() {
        return m_Methods;
    }

    public List<FibexEvent> getEvents() {
        return m_Events;
    }
}
