/*
 * Wraps a definition container node and answers lookups of its sub-definitions, wrapping each node
 * found in a new definition object on every call. Child containers, parameters and references are
 * read through the node's ctr, var and ref accessors respectively. The short name is derived from
 * the node's schema path.
 */
package com.welnovik.asr.modelapi.ecuc.implementation;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

/**
 * Represents a container in the EC:U model.
 */
class GDefContainer implements IGDefContainer {

    private DCtxt m_dCtxt = null;

    public GDefContainer(DCtxt contextElement) {
        m_dCtxt = contextElement;
    }

    @Override
    public String getShortName() {

        return getDefinitionShortNameFromPath();
    }

    private String getDefinitionShortNameFromPath() {

        String schemaPath = m_dCtxt.getSchemaPath();
        // Takes the text after the last slash, so "/A/B/C" yields "C" and a path ending in a slash
        // yields an empty string; a null path, or one with no slash, is returned unchanged.
        if (schemaPath != null && schemaPath.contains("/")) {
            int lastIndex = schemaPath.lastIndexOf('/');
            return schemaPath.substring(lastIndex + 1, schemaPath.length());
        }

        return schemaPath;
    }

    @Override
    public IGDefEcucElement getChild(String elementName, Class<?> childType) {

        DCtxt childContext = null;
        // isAssignableFrom also matches supertypes of IGDefContainer, so passing a shared parent
        // interface selects this branch before the parameter and reference branches.
        if (childType.isAssignableFrom(IGDefContainer.class)) {
            childContext = m_dCtxt.ctr.get(elementName);
            // A missing child container yields null.
            if (childContext == null) {
                return null;
            }
            return new GDefContainer(childContext);
        } else if (childType.isAssignableFrom(IGDefParameter.class)) {
            GDefParameter childParam = null;
            childContext = m_dCtxt.var.get(elementName);
            if (childContext != null) {
                childParam = new GDefParameter(childContext);
            } else {
                // For a parameter node that does not exist, lookups of non-existing nodes are
                // switched on only while the DEFAULT attribute is read, falling back to an empty
                // string. The option is then set to true again, and the name and default are
                // wrapped directly.
                m_dCtxt.opt.setExistingNodesOnly(false);
                String paramDefaultValue = m_dCtxt.attr.getString("DEFAULT", elementName, "");
                childParam = new GDefParameter(elementName, paramDefaultValue);
                m_dCtxt.opt.setExistingNodesOnly(true);
            }
            return childParam;
        } else if (childType.isAssignableFrom(IGDefReference.class)) {
            childContext = m_dCtxt.ref.get(elementName);
            if (childContext == null) {
                return null;
            }
            return new GDefReference(childContext);
        }

        return null;
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

}
