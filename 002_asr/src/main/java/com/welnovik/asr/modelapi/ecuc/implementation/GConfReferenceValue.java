/*
 * Wraps one reference value of a configuration node. It pairs a reference definition built from
 * the reference's own context with a container built from the target's context. Callers reach the
 * definition through getDefinition and the referenced element through getValue. Both objects are
 * created once in the constructor and returned unchanged afterwards.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * Represents a config value node with type reference in the EC:U model.
 */
class GConfReferenceValue implements IGConfReferenceValue {

    private DCtxt m_refContext = null;
    private String m_targetElementShortName = null;
    private IGBaseObject m_parent = null;
    private DCtxt m_targetElementContext = null;
    private IGBaseObject m_targetARElement = null;
    private String m_type;
    private GDefReference m_refDefinition = null;

    public GConfReferenceValue(DCtxt refContext, DCtxt targetElementContext, String shortName, String referenceType,
            IGBaseObject parent) {
        m_refContext = refContext;
        m_targetElementContext = targetElementContext;
        m_targetElementShortName = shortName;
        m_type = referenceType;
        m_parent = parent;

        // The definition is built from refContext, not from the target context, so its short name
        // is read through refContext.ref.
        m_refDefinition = new GDefReference(refContext);

        m_targetARElement = new GConfContainer(targetElementContext, shortName);
    }

    @Override
    public String getShortName() {
        // Returns the short name passed in for the target, which is also the name the wrapped
        // target container was built with.
        return m_targetElementShortName;
    }

    @Override
    public IGBaseObject getParent() {
        return m_parent;
    }

    @Override
    public IGBaseObject getValue() {
        return m_targetARElement;
    }

    @Override
    public Boolean isRoot() {
        return Boolean.FALSE;
    }

    @Override
    public IGDefReference getDefinition() {
       return m_refDefinition;
    }

    @Override
    public String toString() {
        return m_type;
    }

}
