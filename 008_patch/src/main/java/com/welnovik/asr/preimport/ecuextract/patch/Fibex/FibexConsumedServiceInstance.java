/*
 * Models a consumed service instance that refers by ID to a provided one. It takes its AUTOSAR
 * object and its service interface from that provided instance.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;

import com.welnovik.asr.artopcmd.common.factory.ConsumedServiceInstanceFactory;

import org.w3c.dom.Element;

public class FibexConsumedServiceInstance extends FibexServiceInstance {
    FibexProvidedServiceInstance m_ProvidedServiceInstance;

    ConsumedServiceInstance m_ArConsumedServiceInstance;

    @Override
    boolean loadChild(Element el) {
        String t = el.getNodeName();
        if (t.equals("it:PROVIDED-SERVICE-INSTANCE-REF")) {
            // May be a placeholder that the provided instance's later definition fills.
            m_ProvidedServiceInstance = m_Fibex.getElement(el, FibexProvidedServiceInstance.class);
            return true;
        } else if (t.equals("it:CONSUMED-EVENT-GROUPS")) {
            // Consumed event groups and SD client parameters are accepted without being read.
            return true;
        } else if (t.equals("it:SD-CLIENT-PARAMETER")) {
            return true;
        } else {
            return logChild(el);
        }
    }

    public ConsumedServiceInstance getArConsumedServiceInstance() {
        if (m_ArConsumedServiceInstance == null) {
            // Built once and cached. The provided-instance reference must have been loaded; its
            // AUTOSAR instance is built here if that has not happened yet.
            m_ArConsumedServiceInstance = new ConsumedServiceInstanceFactory() //
                                                  .ShortName(getShortName()) //
                                                  .ProvidedServiceInstance(
                                                          m_ProvidedServiceInstance.getArProvidedServiceInstance()) //
                                                  .create();
        }

        return m_ArConsumedServiceInstance;
    }

    @Override
    public FibexServiceInterface getServiceInterface() {
        // The consumed instance has no interface of its own, so it reports the interface of the
        // provided instance it refers to.
        return m_ProvidedServiceInstance.getServiceInterface();
    }
}
