/*
 * Builds the EPC value element for one configuration parameter from its XDM node. createRootNode
 * picks the value tag. For a real node it looks up the node's type attribute. For a "dummy" node,
 * which stands for a parameter absent from the XDM, it looks up the class of the AUTOSAR schema
 * object instead. processImpl writes the VALUE child, taken from the value attribute or empty for
 * a dummy. XDM children of a parameter are not converted. Whether the parameter is statically
 * enabled depends on it being optional and on its short name appearing in the parent definition's
 * enable list.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucParameterDef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>ParameterDef class.</p>
 *
 */
public class ParameterDef extends SchemaDefBase<EcucParameterDef> {
    /**
     * Cached from the schema at construction; used by isEnabledStatic to look this parameter up in
     * the parent's enable list.
     */
    private String shName;
    /**
     * Held as a Reference and dereferenced on each isEnabledStatic call.
     */
    private Reference<SchemaDefBase<?>> parentRef;

    /**
     * <p>Constructor for ParameterDef.</p>
     *
     * @param schema a {@link autosar40.ecucparameterdef.EcucParameterDef} object.
     * @param parent a {@link java.lang.ref.Reference} object.
     */
    public ParameterDef(EcucParameterDef schema, Reference<SchemaDefBase<?>> parent) {
        super(schema);
        this.parentRef = parent;
        this.shName = schema.getShortName();
    }


    /**
     * Maps an XDM type attribute to its EPC value tag. Integer, float and boolean values are
     * numerical; the other listed types are textual.
     */
    private static Map<String, String> m_ParamTagMap;

    static {
        m_ParamTagMap = new LinkedHashMap<String, String>();
        m_ParamTagMap.put("STRING", "ECUC-TEXTUAL-PARAM-VALUE");
        m_ParamTagMap.put("INTEGER", "ECUC-NUMERICAL-PARAM-VALUE");
        m_ParamTagMap.put("FLOAT", "ECUC-NUMERICAL-PARAM-VALUE");
        m_ParamTagMap.put("BOOLEAN", "ECUC-NUMERICAL-PARAM-VALUE");
        m_ParamTagMap.put("ENUMERATION", "ECUC-TEXTUAL-PARAM-VALUE");
        m_ParamTagMap.put("FUNCTION-NAME", "ECUC-TEXTUAL-PARAM-VALUE");
        m_ParamTagMap.put("MULTILINE-STRING", "ECUC-TEXTUAL-PARAM-VALUE");
        m_ParamTagMap.put("LINKER-SYMBOL", "ECUC-TEXTUAL-PARAM-VALUE");
    }
    /**
     * Maps the same kinds by the simple class name of the unwrapped schema object. It is only used
     * for dummy nodes, which carry no type attribute.
     */
    private static Map<String, String> classTagMap;

    static {
        classTagMap = new HashMap<String, String>(8);
        classTagMap.put("EcucStringParamDefImpl", "ECUC-TEXTUAL-PARAM-VALUE");
        classTagMap.put("EcucIntegerParamDefImpl", "ECUC-NUMERICAL-PARAM-VALUE");
        classTagMap.put("EcucFloatParamDefImpl", "ECUC-NUMERICAL-PARAM-VALUE");
        classTagMap.put("EcucBooleanParamDefImpl", "ECUC-NUMERICAL-PARAM-VALUE");
        classTagMap.put("EcucEnumerationParamDefImpl", "ECUC-TEXTUAL-PARAM-VALUE");
        classTagMap.put("EcucFunctionNameDefImpl", "ECUC-TEXTUAL-PARAM-VALUE");
        classTagMap.put("EcucMultilineStringParamDefImpl", "ECUC-TEXTUAL-PARAM-VALUE");
        classTagMap.put("EcucLinkerSymbolDefImpl", "ECUC-TEXTUAL-PARAM-VALUE");
    }

    /** {@inheritDoc} */
    @Override
    protected Element process(Document doc, Element arEpcParentNode, Element xdmSchemaNode, List<String> m_PreText) {
        // Pending text is written only for nodes without a value attribute, each piece wrapped in
        // newlines.
        if (!xdmSchemaNode.hasAttribute("value")) {
            for (String text : m_PreText)
                arEpcParentNode.appendChild(doc.createTextNode("\n" + text + "\n"));
        }
        return super.process(doc, arEpcParentNode, xdmSchemaNode, m_PreText);
    }

    /** {@inheritDoc} */
    @Override
    protected Element processChildElement(Document doc, Element arEpcParentNode, Element xdmSchemaNode, List<String> m_PreText) {
        // Parameters have no nested XDM content to convert, so children are skipped and the parent
        // is returned unchanged.
        return arEpcParentNode;
    }

    /** {@inheritDoc} */
    @Override
    protected void processImpl(Document doc, Element arEpcParentNode, Element arSchemaElement) {
        // A value attribute is copied verbatim, including an empty one. For example value="5" on
        // an INTEGER node gives VALUE "5" under the given node.
        if (arSchemaElement.hasAttribute("value")) {
            XmlUtil.setNodeValue(doc, arEpcParentNode, "VALUE", arSchemaElement.getAttribute("value"));
        } else if (arSchemaElement.getNodeName().equals("dummy")) {
            Log.get().Debug("Creating empty value for %s", getDefinitonRef());
            // A dummy parameter still receives an empty VALUE. A non-dummy node without a value
            // attribute gets no VALUE.
            XmlUtil.setNodeValue(doc, arEpcParentNode, "VALUE", "");
        }
        processNode(doc, arEpcParentNode, arSchemaElement);
    }

    /** {@inheritDoc} */
    @Override
    protected Element createRootNode(Document doc, Element arEpcParentNode, Element xdmSchemaNode) {
        // An XDM type not in the map gives null here; only dummy nodes then get a second lookup by
        // schema class.
        String tagName = m_ParamTagMap.get(xdmSchemaNode.getAttribute("type"));
        if (tagName == null) {
            if (!xdmSchemaNode.getNodeName().equals("dummy"))
                Log.get().DebugError("Undefined tagName for : '%s'", xdmSchemaNode.getAttribute("type"));
            else {
                // The schema object is unwrapped first, so the lookup uses the concrete class
                // name, such as EcucIntegerParamDefImpl leading to ECUC-NUMERICAL-PARAM-VALUE.
                tagName = classTagMap.get(EbUtil.unwrapSplitableObject(m_ArSchemaElement).getClass().getSimpleName());
                Log.get().Debug("Creating non-present param: %s", getDefinitonRef());
                if (tagName == null && Log.get().isDebug())
                    Log.get().DebugError("Unknown param class for %s (%s)", getDefinitonRef(), EbUtil.unwrapSplitableObject(m_ArSchemaElement).getClass().getSimpleName());
            }
        }
        return XmlUtil.createNewNode(doc, arEpcParentNode, tagName);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabledStatic() {
        // True only when the definition is optional and the parent lists this short name; a
        // mandatory parameter is never statically enabled here.
        return m_isOptional && parentRef.get().m_ChildEnableList.contains(shName);
    }
}
