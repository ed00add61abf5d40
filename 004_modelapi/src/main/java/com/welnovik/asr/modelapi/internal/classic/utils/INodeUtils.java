package com.welnovik.asr.modelapi.internal.classic.utils;

import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.classmodel.ClassDataNode;
import dreisoft.tresos.datamodel2.data.node.types.BooleanSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ChoiceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ContainerDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.FloatSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.IntegerSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ListDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ListSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.SimpleNode;
import dreisoft.tresos.datamodel2.data.node.types.StringSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.VariableDataNode;

/**
 * Set of utility methods when working with classic internal nodes.
 *
 */
public final class INodeUtils {

	private INodeUtils() {
	}

	/**
	 * Checks whether the node is root.
	 *
	 * @param node
	 *            to check whether it is root.
	 * @return true: node is root false: node is not root.
	 */
	public static boolean isRootNode(INode node) {
		// Root detection relies only on the node name, not on its position in the tree.
		return IAutosarConstants.NAME_AUTOSAR_ROOT.equals(node.getName());
	}

	/**
	 * Checks, if node is referrable.
	 *
	 * @param node
	 *            The node
	 * @return true, if the node is referrable; otherwise false
	 */
	public static boolean isReferrable(INode node) {

		if (node.hasAttribute(IAutosarConstants.ATTR_SHORTNAME)) {
			return true;
		}

		// Class-model nodes keep shortName in the entity rather than as a node attribute, so the
		// second check is needed for them.
		if (node instanceof ClassDataNode) {
			return ((ClassDataNode) node).getEntity().modelGetAttributeNames()
					.contains("shortName");
		}

		return false;
	}

	/**
	 * Checks whether the node is container node inside a choice container.
	 *
	 * @param node
	 *            the node to check
	 * @return true, if the node is a container inside a choice container
	 */
	public static boolean isChoiceContainerNode(INode node) {
		// Evaluates getNodeType only when the parent is a choice node.
		return node.getParent() instanceof ChoiceDataNode
				&& node.getNodeType().equals(IAutosarConstants.TYPE_IDENTIFIABLE);
	}

	/**
	 * Returns true if the node is an instance reference (def).
	 *
	 * @param node
	 *            the node to check
	 * @return true/false
	 */
	public static boolean isDefInstanceReference(INode node) {
		return node instanceof ContainerSchemaNode
				&& IAutosarConstants.TYPE_DATA_INSTANCE_REFERENCE.equals(node.getNodeType());
	}

	/**
	 * Returns true if the node is an instance reference (conf).
	 *
	 * @param node
	 *            the node to check
	 * @return true/false
	 */
	public static boolean isConfInstanceReference(INode node) {
		return node instanceof ContainerDataNode
				&& IAutosarConstants.TYPE_DATA_INSTANCE_REFERENCE.equals(node.getNodeType());
	}

	/**
	 * Returns true/false if the node is a symbolic name reference.
	 *
	 * @param schemaNode
	 *            the schema node to check
	 * @return true/false
	 */
	public static boolean isDefReferenceSymbolicName(ISchemaNode schemaNode) {

		return schemaNode instanceof ReferenceSchemaNode
				&& IAutosarConstants.TYPE_SYMBOLIC_NAME_REFERENCE_DEF.equals(schemaNode.getNodeType());
	}

	/**
	 * Returns true/false if the node is a choice reference.
	 *
	 * @param schemaNode
	 *            the schema node to check
	 * @return true/false
	 */
	public static boolean isDefReferenceChoice(ISchemaNode schemaNode) {

		return schemaNode instanceof ReferenceSchemaNode
				&& (IAutosarConstants.TYPE_CHOICE_REFERENCE_DEF.equals(schemaNode.getNodeType())
						|| IAutosarConstants.TYPE_CHOICE_REFERENCE_DEF_LABEL.equals(schemaNode.getNodeType()));

	}

	/**
	 * Returns whether the node is a enum param def.
	 * 
	 * @param node
	 *            the node to check
	 * @return true, if the node is an enum param def schema node
	 */
	public static boolean isEnumParamDef(INode node) {

		return node instanceof ISchemaNode
				&& (IAutosarConstants.TYPE_ENUM_PARAM_DEF.equals(node.getNodeType())
						|| IAutosarConstants.TYPE_ENUM_PARAM_DEF_LABEL.equals(node.getNodeType()));

	}
	
	/**
	 * Returns whether the node is a list.
	 * @param node
	 *            the node to check
	 * @return true, if the node is a list data or schema node
	 */
	public static boolean isList(INode node) {
		return (node instanceof ListDataNode || node instanceof ListSchemaNode);
	}

	/**
	 * Returns true, if the node is of type ARElement.
	 *
	 * @param node
	 *            The node
	 *
	 * @return true, if the node is of type ARElement
	 */
	public static boolean isARElement(INode node) {

		final String nodeType = node.getNodeType();

		return IAutosarConstants.TYPE_ARELEMENT.equals(nodeType);
	}

	public static boolean isDefParameterNode(INode node) {
		return node instanceof BooleanSchemaNode || node instanceof FloatSchemaNode
				|| node instanceof IntegerSchemaNode || node instanceof StringSchemaNode;
	}

	public static boolean isDefReferenceNode(INode node) {
		return node instanceof ReferenceSchemaNode;
	}

	public static boolean isConfParameterNode(INode node) {
		// Reference data nodes are variable data nodes too, so they must be excluded explicitly.
		return node instanceof VariableDataNode && !(node instanceof ReferenceDataNode);
	}

	public static boolean isConfReferenceNode(INode node) {
		// Conf instance references are containers, not ReferenceDataNode, hence the second test.
		return node instanceof ReferenceDataNode || INodeUtils.isConfInstanceReference(node);
	}

	public static boolean isARPackage(INode node) {
		return IAutosarConstants.TYPE_AR_PACKAGE.equals(node.getNodeType());
	}

	public static boolean isDefReferenceInstanceNode(INode node) {
		return IAutosarConstants.TYPE_INSTANCE_REFERENCE_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_INSTANCE_REFERENCE_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isReferenceForignNode(INode node) {
		return IAutosarConstants.TYPE_FOREIGN_REFERENCE_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_FOREIGN_REFERENCE_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterBooleanNode(INode node) {
		return IAutosarConstants.TYPE_BOOLEAN.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_BOOLEAN_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterStringNode(INode node) {
		return IAutosarConstants.TYPE_STRING_PARAM_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_STRING_PARAM_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterAddInfoNode(INode node) {
		return IAutosarConstants.TYPE_ADDINFO_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_ADDINFO_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterMultiLineStringNode(INode node) {
		return IAutosarConstants.TYPE_MULTILINE_STRING_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_MULTILINE_STRING_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterLinkerSymbolNode(INode node) {
		return IAutosarConstants.TYPE_LINKER_SYMBOL_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_LINKER_SYMBOL_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterFunctionNameNode(INode node) {
		return IAutosarConstants.TYPE_FUNCTION_NAME_DEF.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_FUNCTION_NAME_DEF_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterFloatNode(INode node) {
		return IAutosarConstants.TYPE_FLOAT.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_FLOAT_LABEL.equals(node.getNodeType());
	}

	public static boolean isDefParameterIntegerNode(INode node) {
		return IAutosarConstants.TYPE_INTEGER.equals(node.getNodeType())
				|| IAutosarConstants.TYPE_INTEGER_LABEL.equals(node.getNodeType());
	}

	public static boolean isParamConfContainer(INode node) {
		// Calls equals on getNodeType, so a node with a null type throws NullPointerException once
		// the instanceof test passes.
		return node instanceof ContainerDataNode && node.getNodeType().equals(IAutosarConstants.TYPE_IDENTIFIABLE);
	}

	public static boolean isConfParamTextualNode(INode node) {
		String nodeType = node.getNodeType();
		// Only unlabelled type names are accepted here, unlike the def checks which also accept
		// the label variants.
		return node instanceof VariableDataNode
				&& (IAutosarConstants.TYPE_STRING_PARAM_DEF.equals(nodeType)
						|| IAutosarConstants.TYPE_FUNCTION_NAME_DEF.equals(nodeType)
						|| IAutosarConstants.TYPE_ENUM_PARAM_DEF.equals(nodeType)
						|| IAutosarConstants.TYPE_LINKER_SYMBOL_DEF.equals(nodeType)
						|| IAutosarConstants.TYPE_MULTILINE_STRING_DEF.equals(nodeType));
	}

	public static boolean isConfParamAddInfoNode(INode node) {
		String nodeType = node.getNodeType();
		return node instanceof VariableDataNode && (IAutosarConstants.TYPE_ADDINFO_DEF.equals(nodeType));
	}

	public static boolean isEnumLiteralDef(INode node) {
		return node instanceof SimpleNode && IAutosarConstants.TYPE_ENUM_LITERAL_DEF.equals(node.getNodeType());
	}

	public static boolean isSystemNode(INode node) {
		return node instanceof ClassDataNode;
	}

	/**
	 * Returns whether node is reffereable system node.
	 */
	public static boolean isSystemReferrableNode(INode node) {
		return isSystemNode(node) && isReferrable(node);
	}

	/**
	 * Return closest parent referrable node including itself.
	 *
	 * @param node
	 *            node for which referrable node is checked
	 * @return return null if null was passed as param or no referrable parent
	 *         node exists, return itself if itself is reffereable, otherwise return parent which is referrable.
	 */
	public static INode getReferrableNode(INode node) {

		INode current = node;

		while (current != null) {

			// The root stops the walk even when not referrable, so events under the root are
			// reported on the root.
			if (isRootNode(current) || isReferrable(current)) {
				break;
			}

			// Reaching a node without a parent ends the loop and returns null.
			current = current.getParent();
		}

		return current;
	}

}
