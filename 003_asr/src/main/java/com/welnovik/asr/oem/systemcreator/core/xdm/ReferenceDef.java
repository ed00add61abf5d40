/*
 * Converts one XDM reference node into an EPC reference value element; concrete subclasses are
 * chosen per AUTOSAR reference definition kind by createSchemaDef. createRootNode picks an
 * instance-reference or plain reference value element. processImpl then fills it with either a
 * VALUE-IREF holding context and target paths or a single VALUE-REF. Path strings have "ASPath:"
 * removed before they are written. Dummy nodes, which stand for references absent from the XDM,
 * produce an empty reference whose kind follows the schema object's class. Child XDM nodes are
 * walked under the same EPC parent rather than under a new element.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucAbstractReferenceDef;
import autosar40.ecucparameterdef.EcucChoiceReferenceDef;
import autosar40.ecucparameterdef.EcucForeignReferenceDef;
import autosar40.ecucparameterdef.EcucInstanceReferenceDef;
import autosar40.ecucparameterdef.EcucReferenceDef;
import autosar40.ecucparameterdef.EcucSymbolicNameReferenceDef;
import autosar40.ecucparameterdef.EcucUriReferenceDef;
import autosar40.ecucparameterdef.impl.EcucInstanceReferenceDefImpl;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.lang.ref.Reference;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Abstract ReferenceDef class.</p>
 *
 */
public abstract class ReferenceDef<T extends EcucAbstractReferenceDef> extends SchemaDefBase<T> {
    /**
     * Short name of the definition, used to look this reference up in the parent's enable list.
     */
    private String shName;
    /**
     * Parent definition, dereferenced in isEnabledStatic to read its enable list.
     */
    private Reference<SchemaDefBase<?>> parentRef;

    /**
     * <p>Constructor for ReferenceDef.</p>
     *
     * @param schema a T object.
     * @param parent a {@link java.lang.ref.Reference} object.
     */
    public ReferenceDef(T schema, Reference<SchemaDefBase<?>> parent) {
        super(schema);
        this.parentRef = parent;
        this.shName = schema.getShortName();
    }

    /**
     * The instanceof checks run in a fixed order and the first match wins, so a definition
     * matching several interfaces gets the earliest wrapper. An unhandled kind is logged and null
     * is returned, which callers must handle.
     */
    static ReferenceDef<?> createSchemaDef(EcucAbstractReferenceDef ref, Reference<SchemaDefBase<?>> parent) {
        if (ref instanceof EcucForeignReferenceDef)
            return new ForeignReferenceDef((EcucForeignReferenceDef) ref, parent);
        if (ref instanceof EcucInstanceReferenceDef)
            return new InstanceReferenceDef((EcucInstanceReferenceDef) ref, parent);
        if (ref instanceof EcucReferenceDef)
            return new EcuCReferenceDef((EcucReferenceDef) ref, parent);
        if (ref instanceof EcucSymbolicNameReferenceDef)
            return new SymbolicNameReferenceDef((EcucSymbolicNameReferenceDef) ref, parent);
        if (ref instanceof EcucChoiceReferenceDef)
            return new ChoiceReferenceDef((EcucChoiceReferenceDef) ref, parent);
        if (ref instanceof EcucUriReferenceDef)
            return new UriReferenceDef((EcucUriReferenceDef) ref, parent);
        Log.get().DebugError("Unhandled ReferenceDef : '%s'", EbUtil.unwrapSplitableObject(ref).getClass().getSimpleName());
        return null;
    }

    /**
     * <p>Returns the DEST attribute value used for value references.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    protected String getValueRefDest() {
        // Default DEST for VALUE-REF and TARGET-REF; subclasses may override it to point at
        // another target kind.
        return "ECUC-CONTAINER-VALUE";
    }

    /** {@inheritDoc} */
    @Override
    protected Element processChildElement(Document doc, Element arEpcParentNode, Element xdmSchemaNode, List<String> m_PreText) {
        // Children are converted straight under the current EPC parent; no wrapper element is
        // created for them.
        processNode(doc, arEpcParentNode, xdmSchemaNode);
        return arEpcParentNode;
    }

    /**
     * Only instance reference definitions carry a destination context; any other kind yields null.
     */
    private String getDestinationContext() {
        if (m_ArSchemaElement instanceof EcucInstanceReferenceDef) {
            String dc = ((EcucInstanceReferenceDef) m_ArSchemaElement).getDestinationContext();
            return dc;
        } else
            return null;
    }

    /** {@inheritDoc} */
    @Override
    protected void processImpl(Document doc, Element arEpcParentNode, Element arSchemaElement) {
        if (!arSchemaElement.getNodeName().equals("dummy")) {

            // getAttribute returns an empty string when the attribute is missing, so nodes without
            // a type skip this branch.
            if (arSchemaElement.getAttribute("type").equalsIgnoreCase("INSTANCE")) {
                Element vIref = XmlUtil.createNewNode(doc, arEpcParentNode, "VALUE-IREF");

                // Collects the value attributes of every REFERENCE entry in the CONTEXT list, in
                // document order.
                List<Node> nodes = XmlUtil.getNodes(arSchemaElement, "*[local-name()='lst'][@name='CONTEXT']/*[local-name()='ref'][@type='REFERENCE']/@value");
                for (Node node : nodes) {
                    // Empty context values are dropped; target values below are not filtered this
                    // way.
                    if (!node.getNodeValue().isEmpty()) {
                        Element ref = XmlUtil.createNewNode(doc, vIref, "CONTEXT-ELEMENT-REF");
                        ref.setAttribute("DEST", getDestinationContext());
                        // String.replace removes every "ASPath:" occurrence, so
                        // "ASPath:/Pkg/Mod/Ctr" becomes "/Pkg/Mod/Ctr".
                        ref.setTextContent(node.getTextContent().replace("ASPath:", ""));
                    }
                }

                // Each TARGET reference value becomes one TARGET-REF under the same VALUE-IREF,
                // after the context elements.
                nodes = XmlUtil.getNodes(arSchemaElement, "*[local-name()='ref'][@name='TARGET'][@type='REFERENCE']/@value");
                for (Node node : nodes) {
                    Element ref = XmlUtil.createNewNode(doc, vIref, "TARGET-REF");
                    ref.setAttribute("DEST", getValueRefDest());
                    ref.setTextContent(node.getTextContent().replace("ASPath:", ""));
                }

            } else if (arSchemaElement.hasAttribute("value") && !arSchemaElement.getAttribute("value").isEmpty()) {
                Element vRef = XmlUtil.createNewNode(doc, arEpcParentNode, "VALUE-REF");
                vRef.setAttribute("DEST", getValueRefDest());
                vRef.setTextContent(arSchemaElement.getAttribute("value").replace("ASPath:", ""));
            }
        } else {
            Log.get().Debug("Creating empty REF for %s", getDefinitonRef());
            // The kind is chosen by exact class equality on the unwrapped object, so only
            // EcucInstanceReferenceDefImpl itself gives VALUE-IREF; the DEST is set to an empty
            // string.
            Element valRef = XmlUtil.createNewNode(doc, arEpcParentNode, EbUtil.unwrapSplitableObject(m_ArSchemaElement).getClass() == EcucInstanceReferenceDefImpl.class ? "VALUE-IREF" : "VALUE-REF");
            valRef.setAttribute("DEST", "");
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Element createRootNode(Document doc, Element arEpcParentNode, Element xdmSchemaNode) {
        // This test mirrors the one in processImpl, so the root element and its content agree: an
        // instance root always holds a VALUE-IREF.
        if (xdmSchemaNode.getAttribute("type").equalsIgnoreCase("INSTANCE") || (xdmSchemaNode.getNodeName().equals("dummy") && EbUtil.unwrapSplitableObject(m_ArSchemaElement).getClass() == EcucInstanceReferenceDefImpl.class)) {
            return XmlUtil.createNewNode(doc, arEpcParentNode, "ECUC-INSTANCE-REFERENCE-VALUE");
        } else {
            return XmlUtil.createNewNode(doc, arEpcParentNode, "ECUC-REFERENCE-VALUE");
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabledStatic() {
        // True only for optional references whose short name is listed in the parent's enable
        // list.
        return m_isOptional && parentRef.get().m_ChildEnableList.contains(shName);
    }
}
