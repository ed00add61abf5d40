/*
 * Converts the package-level part of an XDM configuration DOM into AUTOSAR EPC elements. process
 * stores the schema lookup and starts the walk at both document roots; processChildElement then
 * decides, for each XDM child, which EPC element to build and where to recurse. Container and list
 * nodes become the AUTOSAR, AR-PACKAGE, AR-PACKAGES and ELEMENTS skeleton. A chc node is handed to
 * the module definition whose name is built from the node name plus parts of its DEF path. Tags
 * and types not listed add nothing and leave the EPC parent unchanged.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucContainerDef;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>PackageDef class.</p>
 *
 */
public class PackageDef extends SchemaDefBase<EcucContainerDef> {
    /**
     * Pulls variant parts out of a DEF path: group 1 is an optional "Stub", group 2 optional
     * digits after "_", group 3 an optional extra segment after "_VARIANT". For
     * "/X/M4_Can_Stub_2_VARIANT/Ext/Can" the lazy ".*?" stops at "Can_", giving groups "Stub", "2"
     * and "Ext".
     */
    static final Pattern m_Pattern = Pattern.compile(".*M4_.*?(Stub)?(?:_([0-9]+))?_VARIANT(?:/(\\w+))?/\\w+");
    /**
     * Set by process and read only when a chc node is resolved, so process must run before any chc
     * child is handled.
     */
    SchemaDefinitions m_SchemaDefinitions;

    /**
     * <p>Constructor for PackageDef.</p>
     */
    public PackageDef() {
        super(null);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isEnabledStatic() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected void processImpl(Document doc, Element epcEplement, Element xdmElement) {
    }

    /** {@inheritDoc} */
    @Override
    protected Element createRootNode(Document doc, Element epcRootNode, Element xdmRootNode) {
        return null;
    }

    /**
     * <p>process.</p>
     *
     * @param xdm a {@link org.w3c.dom.Document} object.
     * @param epc a {@link org.w3c.dom.Document} object.
     * @param schema a {@link com.welnovik.asr.oem.systemcreator.core.xdm.SchemaDefinitions} object.
     */
    public void process(Document xdm, Document epc, SchemaDefinitions schema) {
        m_SchemaDefinitions = schema;
        // The schema is stored first because the recursive walk below reaches chc nodes, which
        // look modules up in it.
        processNode(epc, epc.getDocumentElement(), xdm.getDocumentElement());
    }

    @Override
    /** {@inheritDoc} */
    protected Element processChildElement(Document doc, Element epcParentNode, Element xdmChild, List<String> preText) {
        // Tag matching uses the local name and ignores case, so namespace prefixes on XDM tags do
        // not change the dispatch.
        String childTag = getLocalName(xdmChild.getTagName());
        if (childTag.equalsIgnoreCase("datamodel")) {
            // A datamodel node creates no EPC element; its children attach directly to the current
            // parent.
            processNode(doc, epcParentNode, xdmChild);
        } else if (childTag.equalsIgnoreCase("ctr")) {
            String type = xdmChild.getAttribute("type");
            if (type.equalsIgnoreCase("AUTOSAR")) {
                // The AUTOSAR root is created with a null parent and returned, so the caller
                // decides where it is attached.
                Element autosar = XmlUtil.createNewNode(doc, null, "AUTOSAR");
                autosar.setAttribute("xmlns", "http://autosar.org/schema/r4.0");
                autosar.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
                autosar.setAttribute("xsi:schemaLocation", "http://autosar.org/schema/r4.0 AUTOSAR_00046.xsd");
                // Text collected before the root is emitted inside it, then cleared so the same
                // text is not written a second time.
                for (String text : m_PreText)
                    autosar.appendChild(doc.createTextNode(text));
                m_PreText.clear();
                processNode(doc, autosar, xdmChild);
                return autosar;
            } else if (type.equalsIgnoreCase("AR-PACKAGE")) {
                Element ar_package = XmlUtil.createNewNode(doc, epcParentNode, "AR-PACKAGE");
                // The XDM name attribute becomes the package SHORT-NAME.
                XmlUtil.setNodeValue(doc, ar_package, "SHORT-NAME", xdmChild.getAttribute("name"));
                processNode(doc, ar_package, xdmChild);
                return ar_package;
            }
        } else if (childTag.equalsIgnoreCase("lst")) {
            String type = xdmChild.getAttribute("type");
            if (type.equalsIgnoreCase("TOP-LEVEL-PACKAGES")) {
                Element array = XmlUtil.createNewNode(doc, epcParentNode, "AR-PACKAGES");
                processNode(doc, array, xdmChild);
                return array;
            } else if (type.equalsIgnoreCase("ELEMENTS")) {
                Element array = XmlUtil.createNewNode(doc, epcParentNode, "ELEMENTS");
                processNode(doc, array, xdmChild);
                return array;
            }
        } else if (childTag.equalsIgnoreCase("chc")) {
            String module = xdmChild.getAttribute("name");
            Element nodeDef;
            ModuleDef moduleDef;
            // Finds the DEF attribute element inside the chc node's ctr child; its value holds the
            // definition path checked below.
            nodeDef = XmlUtil.getNode(xdmChild, "*[local-name()='ctr']/*[local-name()='a'][@name='DEF']", Element.class);
            if (nodeDef == null) {
                Log.get().Error("Please verify input XDM is valid module configuration file.");
                return epcParentNode;
            }
            // A path that does not fully match the pattern leaves the module name as the plain chc
            // name. Otherwise the parts are appended in the order segment, Stub, digits, so the
            // example above yields module "Can" + "Ext" + "Stub" + "2" = "CanExtStub2".
            Matcher match = m_Pattern.matcher(nodeDef.getAttribute("value"));
            if (match.matches()) {
                if (match.group(3) != null)
                    module += match.group(3);
                if (match.group(1) != null)
                    module += match.group(1);
                if (match.group(2) != null)
                    module += match.group(2);
            }
            // A missing module definition is logged, and the parent is returned with no module
            // content under it.
            moduleDef = m_SchemaDefinitions.getModuleDef(module);
            if (moduleDef != null)
                return moduleDef.process(doc, epcParentNode, xdmChild, preText);
            else {
                Log.get().Error("Module definition is not found for : '%s', hence could not convert XDM to EPC. Only empty module configuration is created.", module);
                return epcParentNode;
            }
        }
        // Tags or ctr/lst types not matched above fall through here and add nothing.
        return epcParentNode;
    }
}
