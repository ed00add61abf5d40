/*
 * Converts one parameter container's input into an ECUC-CONTAINER-VALUE, sending each input child
 * to the definition registered under its name. The constructor puts sub-containers, references and
 * parameters into one map keyed by short name, so a later kind with the same name overwrites an
 * earlier one. processImpl creates PARAMETER-VALUES, REFERENCE-VALUES and SUB-CONTAINERS under the
 * output. processChildElement then sends var to the first, ref and INSTANCE containers to the
 * second, and IDENTIFIABLE containers to the third. While a lst is processed, m_CurrentChildDef
 * makes every item use the list's definition.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucAbstractReferenceDef;
import autosar40.ecucparameterdef.EcucChoiceContainerDef;
import autosar40.ecucparameterdef.EcucContainerDef;
import autosar40.ecucparameterdef.EcucParamConfContainerDef;
import autosar40.ecucparameterdef.EcucParameterDef;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ContainerDef extends SchemaDefBase<EcucParamConfContainerDef> {

	private Element m_ParameterNode;
	private Element m_ReferencesNode;
	private Element m_SubContainersNode;
	private Reference<SchemaDefBase<?>> parentRef;
	/**
	 * Non-null only while a lst element is being processed. When set, it overrides the lookup by
	 * each item's name.
	 */
	private SchemaDefBase<?> m_CurrentChildDef;
	private String shName;
	/**
	 * Filtered once in the constructor, so later changes to any enable list are not reflected
	 * here.
	 */
	private List<? extends SchemaDefBase> optionalEnabledChildren;
	public Map<String, SchemaDefBase> m_Childs = new LinkedHashMap<>();

	/**
	 * The target node written most recently. It is returned for tags that are not routed, and it
	 * is null before the first routed child.
	 */
	Element m_LastList;

	public ContainerDef(EcucParamConfContainerDef container, Reference<SchemaDefBase<?>> parentRef) {
		super(container);

		this.parentRef = parentRef;
		this.shName = container.getShortName();

		// Correlate static definitions to XDM representation
		for (EcucContainerDef subContainer : container.getSubContainers()) {
			String shName = subContainer.getShortName();
			if(subContainer instanceof EcucParamConfContainerDef) {

				// Sub-containers that are neither kind of container definition are skipped.
				m_Childs.put(shName, new ContainerDef((EcucParamConfContainerDef) subContainer, new SoftReference<>(this)));

			} else if(subContainer instanceof EcucChoiceContainerDef) {

				m_Childs.put(shName, new ChoiceContainerDef((EcucChoiceContainerDef) subContainer, new SoftReference<>(this)));

			}

		}


		for (EcucAbstractReferenceDef reference : container.getReferences()) {
			String shName = reference.getShortName();
			m_Childs.put(shName, ReferenceDef.createSchemaDef(reference, new SoftReference(this)));
		}

		for (EcucParameterDef parameter : container.getParameters()) {
			String shName = parameter.getShortName();
			m_Childs.put(shName, new ParameterDef(parameter, new SoftReference<>(this)));
		}

		// Keep the list of optional children which are enabled
		optionalEnabledChildren = m_Childs.entrySet().stream().filter(e -> (e.getValue().isEnabledStatic())).map(Map.Entry::getValue).collect(Collectors.toList());

	}

	@Override
	protected Element processChildElement(Document doc, Element outputElement, Element inputElement,
										  List<String> preText) {
		String tagName = getLocalName(inputElement.getTagName());
		if (tagName.equalsIgnoreCase("ctr") || tagName.equalsIgnoreCase("chc")) {
			String type = inputElement.getAttribute("type");
			if (type.equalsIgnoreCase("IDENTIFIABLE")) {

				// Inside a lst, the list's definition wins even if an item's name differs.
				// Otherwise the definition is looked up by the name attribute. An unknown name
				// logs an error and uses UnhandledChildDef.
				SchemaDefBase childDef = !(m_CurrentChildDef == null) ? m_CurrentChildDef : m_Childs.get(inputElement.getAttribute("name"));

				if(childDef == null) {

					childDef = new UnhandledChildDef(null);

					Log.get().Error("Node not defined in the Schema file: '%s'", inputElement.getAttribute("name"));

				}

				m_LastList = m_SubContainersNode;
				return childDef.process(doc, m_SubContainersNode, inputElement, preText);

			}else if (type.equalsIgnoreCase("INSTANCE")) {

				// Containers of type INSTANCE are written to REFERENCE-VALUES, not SUB-CONTAINERS.
				SchemaDefBase childDef = !(m_CurrentChildDef == null) ? m_CurrentChildDef : m_Childs.get(inputElement.getAttribute("name"));

				if(childDef == null) {

					childDef = new UnhandledChildDef(null);

					Log.get().Error("Node not defined in the Schema file: '%s'", inputElement.getAttribute("name"));

				}

				m_LastList = m_ReferencesNode;
				return childDef.process(doc, m_ReferencesNode, inputElement, preText);

			} else {
				Log.get().DebugError("Unhandled container node type : '%s'", type);
			}
		} else if (tagName.equalsIgnoreCase("lst")) {
			// If the list name is not in m_Childs, this is null and the items fall back to lookup
			// by their own names.
			m_CurrentChildDef = m_Childs.get(inputElement.getAttribute("name"));
			Node childNode = XmlUtil.getNode(inputElement, "*");

			// A list without child elements only keeps its non-blank text
			if (childNode != null) {
				// Items are processed recursively against the same output while m_CurrentChildDef
				// is set; it is cleared afterwards so later siblings use their own names.
				processNode(doc, outputElement, inputElement);

			} else {
				String content = inputElement.getTextContent();

				if(!content.trim().isEmpty()) {
					// Text is appended to SUB-CONTAINERS whatever the list holds. A blank text
					// such as "  " is dropped, while "X" is appended as written.
					m_SubContainersNode.appendChild(doc.createTextNode(content));
				}
			}

			m_CurrentChildDef = null;
		} else if (tagName.equalsIgnoreCase("ref")) {
			String type = inputElement.getAttribute("type");
			if (type.equalsIgnoreCase("REFERENCE")) {

				String attrName = inputElement.getAttribute("name");

				SchemaDefBase<?> childDef = m_CurrentChildDef;
				if (childDef == null) {
					childDef = m_Childs.get(attrName);
				}

				if(childDef == null) {

					childDef = new UnhandledChildDef(null);

					// An unnamed ref reports its parent's name instead, for example that of the
					// enclosing lst.
					Log.get().Error("Node not defined in the Schema file: '%s'", !attrName.isEmpty() ? attrName : ((Element)inputElement.getParentNode()).getAttribute("name"));

				}

				m_LastList = m_ReferencesNode;
				return childDef.process(doc, m_ReferencesNode, inputElement, preText);

			} else {
				Log.get().DebugError("Unhandled reference node type : '%s'", type);
			}
		} else if (tagName.equalsIgnoreCase("var")) {

			SchemaDefBase<?> childDef = m_CurrentChildDef;
			if (m_CurrentChildDef == null) {
				childDef = m_Childs.get(inputElement.getAttribute("name"));
			}

			if(childDef == null) {

				childDef = new UnhandledChildDef(null);

				Log.get().Error("Node not defined in the Schema file: '%s'", inputElement.getAttribute("name"));

			}

			m_LastList = m_ParameterNode;
			// Parameter values go to PARAMETER-VALUES.
			return childDef.process(doc, m_ParameterNode, inputElement, preText);

		} else if (tagName.equalsIgnoreCase("a")) {

		} else {
			Log.get().DebugError("Unhandled containerDef child : '%s'", tagName);
		}

		return m_LastList;
	}

	@Override
	public void processImpl(Document doc, Element outputElement, Element inputElement) {
		m_ParameterNode = XmlUtil.createNewNode(doc, outputElement, "PARAMETER-VALUES");
		m_ReferencesNode = XmlUtil.createNewNode(doc, outputElement, "REFERENCE-VALUES");
		m_SubContainersNode = XmlUtil.createNewNode(doc, outputElement, "SUB-CONTAINERS");
	}

	@Override
	protected Element createRootNode(Document doc, Element outputElement, Element inputElement) {
		Element newNode = XmlUtil.createNewNode(doc, outputElement, "ECUC-CONTAINER-VALUE");
		// SHORT-NAME prefers the value of a child a element whose name is SHORT-NAME and falls
		// back to the input element's name attribute.
		Element elementName = XmlUtil.getNode(inputElement,
				"*[local-name()='a'][@name='SHORT-NAME']", Element.class);
		if (elementName != null)
		{
			String name = XmlUtil.getAttributeText(elementName, "value");
			XmlUtil.setNodeValue(doc, newNode, "SHORT-NAME", name);
		}
		else
		{
			XmlUtil.setNodeValue(doc, newNode, "SHORT-NAME", inputElement.getAttribute("name"));
		}
		return newNode;
	}

	@Override
	public boolean isEnabledStatic() {
		// True only when this container is optional and the parent's enable list contains its
		// short name.
		return (m_isOptional && parentRef.get().m_ChildEnableList.contains(shName));
	}

	/**
	 * Returns null for a name that is not a known child.
	 */
	public SchemaDefBase<?> getDefinitionOf(String name) {
		return m_Childs.get(name);
	}

	public Collection<? extends SchemaDefBase> getOptionalEnabledChildren() {
		return optionalEnabledChildren;
	}

}
