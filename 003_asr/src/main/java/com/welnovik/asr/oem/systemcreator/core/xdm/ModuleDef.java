/*
 * Converts an XDM module configuration into ECUC-MODULE-CONFIGURATION-VALUES. The constructor maps
 * each top-level container definition by short name to a ContainerDef or ChoiceContainerDef.
 * process finds the module's first ctr child and reads its DEF path, then renames the outermost
 * ARPackage of the schema after that path. It then passes the ctr to the inherited processing. The
 * overrides here create the root node and a CONTAINERS node, and route ctr and lst children into
 * that node.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucChoiceContainerDef;
import autosar40.ecucparameterdef.EcucContainerDef;
import autosar40.ecucparameterdef.EcucModuleDef;
import autosar40.ecucparameterdef.EcucParamConfContainerDef;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModuleDef extends SchemaDefBase<EcucModuleDef> {

    /**
     * Set only while a lst is processed, so all of its IDENTIFIABLE items use the list's
     * definition.
     */
    private SchemaDefBase m_CurrentContainerDef;
    private Element m_ContainersNode;

    public Map<String, SchemaDefBase> containers = new LinkedHashMap<>();

    public ModuleDef(EcucModuleDef moduleDef) {
        super(moduleDef);

        for (EcucContainerDef container : moduleDef.getContainers()) {

            if(container instanceof EcucParamConfContainerDef) {

                containers.put(container.getShortName(), new ContainerDef((EcucParamConfContainerDef) container, new SoftReference<>(this)));

            }else if(container instanceof EcucChoiceContainerDef) {

                containers.put(container.getShortName(), new ChoiceContainerDef((EcucChoiceContainerDef) container, new SoftReference<>(this)));

            }
        }
    }


    @Override
    protected boolean isEnabledStatic() {
        // A module never counts as an optionally enabled child.
        return false;
    }

    @Override
    protected Element processChildElement(Document doc, Element outputElement, Element inputElement,
                                          List<String> preText) {
        String tagName = getLocalName(inputElement.getTagName());
        if (tagName.equalsIgnoreCase("ctr")) {
            String type = inputElement.getAttribute("type");
            if (type.equalsIgnoreCase("IDENTIFIABLE")) {
                if (m_CurrentContainerDef == null) {

                    // Outside a list, the definition is looked up by name. An unknown name logs an
                    // error and falls back to UnhandledChildDef.
                    SchemaDefBase containerDef = containers.get(inputElement.getAttribute("name"));
                    if(containerDef == null) {

                        containerDef = new UnhandledChildDef(null);

                        Log.get().Error("Node not defined in the Schema file: '%s'", inputElement.getAttribute("name"));

                    }
                    return containerDef.process(doc, m_ContainersNode, inputElement, preText);
                }
                return m_CurrentContainerDef.process(doc, m_ContainersNode, inputElement, preText);
            }
        } else if (tagName.equalsIgnoreCase("lst")) {
            // If the list name is unknown, this stays null and items fall back to lookup by their
            // own names. It is reset after the list so that later siblings do the same.
            m_CurrentContainerDef = containers.get(inputElement.getAttribute("name"));
            processNode(doc, m_ContainersNode, inputElement);
            m_CurrentContainerDef = null;
            return m_ContainersNode;
        }
        // Other tags and non-IDENTIFIABLE ctr elements return outputElement unchanged and are not
        // logged.
        return outputElement;
    }

    @Override
    public Element process(Document doc, Element outputElement, Element inputElement,
                           List<String> preText) {

        // Only the first ctr child is used, and all further processing starts from it.
        Element moduleContainer = XmlUtil.getNode(inputElement, "*[local-name()='ctr']", Element.class);

        Element defNode = XmlUtil.getNode(moduleContainer, "*[local-name()='a'][@name='DEF']", Element.class);

        String asPath = defNode.getAttribute("value");

        ARPackage arPackage = m_ArSchemaElement.getARPackage();

        // Climbs EMF containment to the outermost ARPackage, which is the one renamed below.
        while (arPackage.eContainer() instanceof ARPackage){

            arPackage = (ARPackage)arPackage.eContainer();

        }

        // Splitting an absolute path gives an empty first element, so index 1 is the first
        // segment. Example: "/Pkg/Sub\-:X/Mod" splits to ["", "Pkg", "Sub\-:X", "Mod"]. Because
        // the whole path contains "\-:", the package becomes "Pkg/Sub\-:X"; "/Pkg/Mod" gives just
        // "Pkg". A path without these segments makes the indexing throw.
        String packageName = asPath.split("/")[1];
        // a path containing "\-:" also keeps its second segment in the package name
        if(asPath.contains("\\-:")) {
            arPackage.setShortName(packageName + "/" +asPath.split("/")[2]);
        }
        else {
            arPackage.setShortName(packageName);
        }
        // The ctr element, not the original input, is what gets processed. This is why
        // createRootNode reads the name from its parent.
        return super.process(doc, outputElement, moduleContainer, preText);
    }

    @Override
    protected void processImpl(Document doc, Element outputElement, Element inputElement) {
        m_ContainersNode = XmlUtil.createNewNode(doc, outputElement, "CONTAINERS");
    }

    @Override
    protected Element createRootNode(Document doc, Element outputElement, Element inputElement) {
        Element newNode = XmlUtil.createNewNode(doc, outputElement, "ECUC-MODULE-CONFIGURATION-VALUES");
        // The parent of the ctr is the element originally passed to process, so SHORT-NAME is
        // taken from that element's name attribute.
        XmlUtil.setNodeValue(doc, newNode, "SHORT-NAME", ((Element) inputElement.getParentNode()).getAttribute("name"));
        return newNode;
    }

}
