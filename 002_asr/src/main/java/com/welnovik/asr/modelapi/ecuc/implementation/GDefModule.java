/*
 * Wraps a module definition node whose short name is read once at construction and cached. Child
 * lookup supports only containers: a matching container definition is wrapped in a new
 * GDefContainer, and any other requested type, or a name with no container, yields null.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * Represents a module definition node in the EC:U model.
 */
class GDefModule implements IGDefModule {

    private DCtxt m_dContext = null;
    private String m_defShortName = null;

    public GDefModule(DCtxt context) {
        m_dContext = context;
        m_defShortName = m_dContext.getShortName();
    }

    @Override
    public String getShortName() {
        return m_defShortName;
    }

    @Override
    public IGDefEcucElement getChild(String elementName, Class<?> childType) {

        DCtxt childContext = null;
        if (childType.isAssignableFrom(IGDefContainer.class)) {
            childContext = m_dContext.ctr.get(elementName);
            if (childContext == null) {
                return null;
            }
            return new GDefContainer(childContext);
        }

        return null;
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

}
