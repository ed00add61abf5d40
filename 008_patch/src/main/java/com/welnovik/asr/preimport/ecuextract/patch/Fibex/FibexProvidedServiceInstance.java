/*
 * Reads a provided service instance from FIBEX, keeping its instance identifier and the service
 * interface it references. It builds an AUTOSAR ProvidedServiceInstance from them once, on
 * request. Event handlers and SD server parameters are accepted without being read.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;

import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.factory.ProvidedServiceInstanceFactory;

import org.w3c.dom.Element;

public class FibexProvidedServiceInstance extends FibexServiceInstance {
    ProvidedServiceInstance m_ArProvidedServiceInstance;
    FibexServiceInterface m_ServiceInterface;
    Long                  m_InstanceId;

    @Override
    boolean loadChild(Element element) {
        String tag = element.getNodeName();
        if (tag.equals("it:INSTANCE-IDENTIFIER")) {
            m_InstanceId = XmlUtil.getNodeLong(element);
            return true;
        }
        if (tag.equals("service:SERVICE-INTERFACE-REF")) {
            // The interface is looked up through getRef, and getServiceInterface returns it.
            m_ServiceInterface = getRef(element, FibexServiceInterface.class);
            return true;
        }
        if (tag.equals("it:EVENT-HANDLERS")) {
            return true;
        }
        if (tag.equals("it:SD-SERVER-PARAMETER")) {
            return true;
        }
        return logChild(element);
    }

    @Override
    public FibexServiceInterface getServiceInterface() {
        return m_ServiceInterface;
    }

    public ProvidedServiceInstance getArProvidedServiceInstance() {
        if (m_ArProvidedServiceInstance == null) {
            // Only the short name and the instance identifier reach the factory. If
            // INSTANCE-IDENTIFIER was absent, m_InstanceId is passed as null.
            m_ArProvidedServiceInstance = (ProvidedServiceInstance) new ProvidedServiceInstanceFactory()
                    .ShortName(getShortName())
                    .InstanceIdentifier(m_InstanceId)
                    .create();
        }
        return m_ArProvidedServiceInstance;
    }
}
