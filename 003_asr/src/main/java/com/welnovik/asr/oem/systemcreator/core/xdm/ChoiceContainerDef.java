/*
 * Converts input for a choice container into an ECUC-CONTAINER-VALUE. Only the chosen alternative
 * is emitted, inside a SUB-CONTAINERS node. The constructor builds one ContainerDef per choice,
 * keyed by short name, and each of these holds this object as its parent. processImpl creates the
 * SUB-CONTAINERS node that processChildElement writes into, so it must run before any child is
 * routed.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucChoiceContainerDef;
import autosar40.ecucparameterdef.EcucParamConfContainerDef;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChoiceContainerDef extends SchemaDefBase<EcucChoiceContainerDef>{

	private String shName;
	/**
	 * The parent is held through a SoftReference; isEnabledStatic reads the parent's
	 * m_ChildEnableList through it.
	 */
	private Reference<SchemaDefBase<?>> parentRef;
	/**
	 * Keys are the choice short names, in choice order. A repeated short name keeps only the last
	 * ContainerDef.
	 */
	public Map<String, SchemaDefBase> m_Childs = new LinkedHashMap<>();
	private Element m_SubContainersNode;

	 private List<String> unprocessedChildren;

	public ChoiceContainerDef(EcucChoiceContainerDef container, Reference<SchemaDefBase<?>> parentRef) {
		super(container);

		this.parentRef = parentRef;
		shName = container.getShortName();

		Iterator<EcucParamConfContainerDef> iterator = container.getChoices().iterator();

		while(iterator.hasNext()) {

			EcucParamConfContainerDef subContainer = iterator.next();

			m_Childs.put(subContainer.getShortName(), new ContainerDef(subContainer, new SoftReference<>(this)));

		}

		this.unprocessedChildren = new ArrayList<>(m_Childs.keySet());

	}

	@Override
	protected Element processChildElement(Document doc, Element outputElement, Element inputElement, List<String> preText) {

		String tagName = getLocalName(inputElement.getTagName());

		if (tagName.equalsIgnoreCase("ctr")) {

			String type = inputElement.getAttribute("type");

			if (type.equalsIgnoreCase("IDENTIFIABLE")) {

				// The chosen alternative is the value attribute of the input element's parent. A
				// ctr whose name differs is skipped and outputElement is returned unchanged.
				// Example: with parent value "A", a ctr named "A" is processed and one named "B"
				// is ignored.
				String choiceContainer = ((Element) inputElement.getParentNode()).getAttribute("value");
				String containerName = inputElement.getAttribute("name");

				if(choiceContainer.equals(containerName)) {

					SchemaDefBase childDef = m_Childs.get(inputElement.getAttribute("name"));

					// An unknown name logs an error and falls back to UnhandledChildDef, so
					// processing continues instead of stopping.
					if (childDef == null) {
						childDef = new UnhandledChildDef(null);
						Log.get().Error("Node not defined in the Schema file: '%s'", containerName);
					}
					// The child is written under SUB-CONTAINERS, not directly under outputElement.
					return childDef.process(doc, m_SubContainersNode, inputElement, preText);

				} else {

					return outputElement;

				}

			} else {
				Log.get().DebugError("Unhandled container node type : '%s'", type);
			}
		} else if (tagName.equalsIgnoreCase("a")) {

		} else {
			// Tags other than ctr and a are logged as debug errors; a elements are passed over
			// silently.
			Log.get().DebugError("Unhandled containerDef child : '%s'", tagName);
		}

		return outputElement;

	}

	@Override
	public void processImpl(Document doc, Element outputElement, Element inputElement) {
		m_SubContainersNode = XmlUtil.createNewNode(doc, outputElement, "SUB-CONTAINERS");
	}

	@Override
	protected Element createRootNode(Document doc, Element outputElement, Element inputElement) {
		Element newNode = XmlUtil.createNewNode(doc, outputElement, "ECUC-CONTAINER-VALUE");
		// SHORT-NAME comes straight from the input element's name attribute.
		XmlUtil.setNodeValue(doc, newNode, "SHORT-NAME", inputElement.getAttribute("name"));
		return newNode;
	}

	@Override
	public boolean isEnabledStatic() {
		// True only when this container is optional and the parent's enable list contains its
		// short name.
		return (m_isOptional && parentRef.get().m_ChildEnableList.contains(shName));
	}

}
