/*
 * Fallback handler for definition elements the converter cannot map. It bypasses the normal
 * processing hooks and copies the XDM node verbatim into the EPC output, framed by text markers
 * and a notice asking for the node to be checked against the module schema.
 */
package com.welnovik.asr.oem.systemcreator.core.xdm;

import autosar40.ecucparameterdef.EcucDefinitionElement;

import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Handler for unhandled definition elements. Copies the given XDM node into
 * the output, marked as not converted.
 *
 */
public class UnhandledChildDef extends SchemaDefBase<EcucDefinitionElement> {
	public UnhandledChildDef(EcucDefinitionElement arSchemaElement) {
		super(arSchemaElement);
	}

	/**
	 * Left empty because process is overridden and never calls these hooks; the two below return
	 * null for the same reason.
	 */
	@Override
	protected void processImpl(Document epcOutputNode, Element epcNode, Element xdmContainerNode) {

	}

	@Override
	protected Element processChildElement(Document epcOutputNode, Element epcNode, Element xdmContainerNode, List<String> preText) {

		return null;
	}

	@Override
	protected Element createRootNode(Document epcOutputNode, Element epcNode, Element xdmContainerNode) {

		return null;
	}

	/**
	 * Emits pending preText lines, then the imported node, then clears preText so the caller's
	 * list is not emitted again; returns epcNode itself rather than a new child.
	 */
	@Override
	public Element process(Document epcOutputNode, Element epcNode, Element xdmContainerNode, List<String> preText) {
		for (String text : preText) {
			epcNode.appendChild(epcOutputNode.createTextNode("\n" + text + "\n"));
		}

		// Deep import is needed because DOM nodes cannot be appended across documents.
		Node inputNode = epcOutputNode.importNode(xdmContainerNode, true);
		List<Node> comments = XmlUtil.getNodes(inputNode, ".//comment()");
		for (Node comment : comments) {
			// appendChild moves each comment out of the imported copy, so comments appear before
			// the wrapped node instead of inside it.
			epcNode.appendChild(comment);
		}

		epcNode.appendChild(epcOutputNode.createTextNode("\n<!--\n"));
		epcNode.appendChild(epcOutputNode
				.createTextNode("\n@Could not convert following node from XDM to EPC, please verify existance in the module schema file.\n"));

		epcNode.appendChild(inputNode);
		epcNode.appendChild(epcOutputNode.createTextNode("\n-->\n"));
		preText.clear();
		return epcNode;
	}

	/**
	 * Static enablement is off for this handler.
	 */
	@Override
	protected boolean isEnabledStatic() {
		return false;
	}

}
