/*
 * Holds a parameter definition's name and default value as plain strings. They are either read
 * from a definition node or passed in directly, as GDefContainer does when the parameter node does
 * not exist. It is a leaf, so child lookup always returns null.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * Represents a parameter in the EC:U model.
 */
public class GDefParameter implements IGDefParameter {

    private String m_defShortName = null;
    private String m_defaultValue = null;

    public GDefParameter(DCtxt context) {
        // A node without a DEFAULT attribute gets an empty-string default.
        m_defaultValue = context.attr.getString("DEFAULT", "");
        m_defShortName = context.getName();
    }

    public GDefParameter(String defShortName, String defaultValue) {
        m_defShortName = defShortName;
        m_defaultValue = defaultValue;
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
        return m_defaultValue;
    }

}
