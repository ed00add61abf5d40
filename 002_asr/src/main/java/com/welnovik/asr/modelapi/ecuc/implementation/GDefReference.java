/*
 * Represents a reference definition as a leaf. Its short name is read once from the node's ref
 * accessor in the constructor, and both child lookup and default value return null.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * Represents a reference in the EC:U model.
 */
public class GDefReference implements IGDefReference {

    private DCtxt m_dContext = null;
    private String m_defShortName = null;

    public GDefReference(DCtxt context) {
        m_dContext = context;
        m_defShortName = m_dContext.ref.getName();
    }

    @Override
    public String getShortName() {
        return m_defShortName;
    }

    @Override
    public IGDefEcucElement getChild(String elementName, Class<?> childType) {
        return null;
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

}
