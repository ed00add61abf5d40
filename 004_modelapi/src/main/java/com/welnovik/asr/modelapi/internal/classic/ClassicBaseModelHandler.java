/*
 * Wraps one datamodel node and serves the IBaseModelHandler operations on it: navigation to
 * parent, root, AR package and children, lookup by path, reads of short name, category, origin and
 * description, permission checks, and removal, renaming and searches for references. Reads query
 * the wrapped node's attributes or run path expressions. Writes run through NodeOperationExecutor
 * operations or attribute setters. Failures are logged to ErrorLog instead of thrown, so callers
 * see null, an empty result or an unchanged model. Related nodes become API objects through
 * BaseObjectFactory, and the wrapped node is the only state, which setShortName may replace for
 * enum literal definitions.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.accessrights.ENonModifiableReason;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermissionReason;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.internal.generic.IBaseModelHandler;
import com.welnovik.asr.modelapi.internal.generic.SimpleNodeFactory;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import dreisoft.tresos.datamodel2.api.model.CtxtException;
import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import dreisoft.tresos.datamodel2.asc.attribute.LocalizedAttributeUtility;
import dreisoft.tresos.datamodel2.asc.classmodel.IIdentifiableClassEntity;
import dreisoft.tresos.datamodel2.asc.utility.ARPackage;
import dreisoft.tresos.datamodel2.asc.utility.internal.ARPackageInternal;
import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.datamodel2.data.attribute.IRangeCheckAttribute;
import dreisoft.tresos.datamodel2.data.node.IAttributeConstants;
import dreisoft.tresos.datamodel2.data.node.IDataNode;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.PathPointer;
import dreisoft.tresos.datamodel2.data.node.classmodel.ClassDataNode;
import dreisoft.tresos.datamodel2.data.node.classmodel.IClassEntity;
import dreisoft.tresos.datamodel2.data.node.types.ContainerDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.VariableDataNode;
import dreisoft.tresos.datamodel2.data.operations.DeleteOperation;
import dreisoft.tresos.datamodel2.data.operations.NodeOperationExecutor;
import dreisoft.tresos.datamodel2.data.operations.RenameCompositeOperation;
import dreisoft.tresos.datamodel2.data.operations.SetShortNameOperation;
import dreisoft.tresos.datamodel2.generated.operationstatus.NodeOperationStatus;
import dreisoft.tresos.datamodel2.utility.AttributeUtility;
import dreisoft.tresos.launcher2.project.ProjectManager;
import dreisoft.tresos.launcher2.project.TresosProject;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.eclipse.core.resources.IProject;

public class ClassicBaseModelHandler implements IBaseModelHandler {

	/**
	 * Shared message for both non-modifiable permission results; only the ENonModifiableReason
	 * value tells read-only apart from config-time.
	 */
	protected static final String NO_WRITE_PERMISSION = "No write permission for the element.";
	/**
	 * Not final because renaming an enum literal definition swaps this for a freshly created
	 * literal node, so later calls act on the renamed literal.
	 */
	protected INode internalInstance;

	/**
	 * Creates a new model handler using an internal node.
	 *
	 * @param iNode
	 *            Internal node handled by this instance.
	 */
	public ClassicBaseModelHandler(final INode iNode) {
		// The node is stored without a null check, and most methods dereference it directly.
		this.internalInstance = iNode;
	}

	@Override
	public IGBaseObject getParent() {
		// Climbs past intermediate nodes such as lists and plain containers until the first node
		// that is the root or referrable. Returns null if the top is reached without a match or a
		// CtxtException occurs.
		try {
			INode parent = this.internalInstance.getParent();
			while (parent != null) {
				if (INodeUtils.isRootNode(parent) || INodeUtils.isReferrable(parent)) {
					return BaseObjectFactory.getOrCreateBaseObject(parent);
				}
				parent = parent.getParent();
			}
		} catch (CtxtException e) {
			ErrorLog.INSTANCE.log(e);
		}
		return null;
	}

	@Override
	public IAUTOSAR getRoot() {
		DataModel dataModel = this.internalInstance.getDataModel();
		final INode nodeRoot = dataModel.getAutosarRootNode();

		IGBaseObject baseObject = BaseObjectFactory.getOrCreateBaseObject(nodeRoot);
		// The cast throws ClassCastException if the factory does not produce an IAUTOSAR for the
		// model's root node.
		return (IAUTOSAR) baseObject;
	}

	@Override
	public IReferrable getObjectByPath(final String absoluteQualifiedReference) {
		// A null or empty reference returns null before any lookup is tried.
		if (Strings.isNullOrEmpty(absoluteQualifiedReference)) {
			return null;
		}

		INode node = getNodeAsPath(absoluteQualifiedReference, "ASPath");
		if (node == null) {
			// Enumeration literals are names listed in the range attribute of their definition, so
			// a plain path lookup can miss them; this fallback resolves such names.
			node = this.handleEnumLiterals(absoluteQualifiedReference);
			if (node == null) {
				return null;
			}
		}

		IReferrable ret = null;
		// A node that is found but is not referrable still yields null.
		if (INodeUtils.isReferrable(node)) {
			ret = (IReferrable) BaseObjectFactory.getOrCreateBaseObject(node);
		}
		return ret;
	}

	/**
	 * Splits at the last slash, so "/Pkg/Enum/RED" looks up "/Pkg/Enum" and then searches its
	 * range for "RED". A reference with no slash is taken as a literal name of this handler's own
	 * node, but only when that node is an enumeration parameter definition.
	 */
	private INode handleEnumLiterals(final String reference) {
		INode parentNode = null;
		int index = reference.lastIndexOf('/');
		if (index != -1) {
			String parentPath = reference.substring(0, index);
			parentNode = getNodeAsPath(parentPath, "ASPath");
			if (INodeUtils.isEnumParamDef(parentNode)) {
				return getEnumLiteralNode((ISchemaNode) parentNode, reference.substring(index + 1));
			}
		} else if (INodeUtils.isEnumParamDef(internalInstance)) {
			return getEnumLiteralNode((ISchemaNode) internalInstance, reference);
		}
		return null;
	}

	/**
	 * Returns an empty array when the range attribute is absent or unreadable, so callers can loop
	 * without a null check.
	 */
	protected String[] getRangeValues(final ISchemaNode enumNode) {
		String[] rangeValues;
		try {
			rangeValues = enumNode.getDataAttributeValueAsStringArray(IAutosarConstants.ATTR_RANGE);
			if (rangeValues != null) {
				return rangeValues;
			}
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
		return new String[0];
	}

	/**
	 * Protected hook so subclasses can change how a literal node is obtained for a range name.
	 */
	protected INode createLiteralNode(final ISchemaNode enumNode, final String literalName) {
		return SimpleNodeFactory.getOrCreateSimpleNode(enumNode, literalName);
	}

	/**
	 * The match is exact and case-sensitive. The first equal range entry wins, and a name missing
	 * from the range gives null.
	 */
	private INode getEnumLiteralNode(final ISchemaNode enumNode, final String name) {
		String[] literals = getRangeValues(enumNode);
		for (String literalName : literals) {
			if (literalName.equals(name)) {
				return createLiteralNode(enumNode, literalName);
			}
		}
		return null;
	}

	/**
	 * Builds a typed path from typePrefix, a colon and the reference as returned by
	 * PathPointer.getWithoutType. With "ASPath" and "/Pkg/Elem" the query is "ASPath:/Pkg/Elem".
	 * Lookup errors are logged and give null.
	 */
	protected INode getNodeAsPath(final String absoluteQualifiedReference, final String typePrefix) {
		INode node;
		if (absoluteQualifiedReference != null) {
			try {
				node = this.internalInstance.getINodeByPath(typePrefix + ":" +
						PathPointer.getWithoutType(absoluteQualifiedReference), 1, null);
			} catch (InvalidOperationException e) {
				node = null;
				ErrorLog.INSTANCE.log(e);
			}
		} else {
			node = null;
		}
		return node;
	}

	@Override
	public String getShortName() {
		String shortName = null;
		// Choice containers and variable nodes use the node name. System nodes take the first
		// value of their entity's SHORT_NAME attribute.
		if (INodeUtils.isChoiceContainerNode(internalInstance) || internalInstance instanceof VariableDataNode) {
			shortName = internalInstance.getName();

		} else if (INodeUtils.isSystemNode(internalInstance)) {
			ClassDataNode dataNode = (ClassDataNode) internalInstance;
			shortName = (String) dataNode.getEntity().modelGetAttribute(IReferrable.SHORT_NAME).get(0);
		}

		if (shortName != null) {
			return shortName;
		}

		// Reached for all other nodes, and also when the earlier branches produced null, falling
		// back to the SHORT-NAME attribute.
		try {
			shortName = internalInstance.getAttributeValueAsString("SHORT-NAME");
		} catch (InvalidOperationException e) {
			shortName = null;
			ErrorLog.INSTANCE.log(e);
		}
		return shortName;
	}

	@Override
	public IARPackage getARPackage() {
		IARPackage arPackage = null;

		if (internalInstance != null) {
			INode insertParentNode = internalInstance;
			if (insertParentNode != null) {
				// Looks for the nearest enclosing AR package from this node. The result is wrapped
				// only if it really is an AR package node; otherwise null is returned.
				INode arPackageNode = ARPackage.getNextParentARPackage(insertParentNode);
				if ((arPackageNode != null) && INodeUtils.isARPackage(arPackageNode)) {
					arPackage = (IARPackage) BaseObjectFactory.getOrCreateBaseObject(arPackageNode);
				}
			}
		}

		return arPackage;
	}

	@Override
	public String getPath() {
		String path = null;
		if (INodeUtils.isChoiceContainerNode(internalInstance)) {
			// The path is the parent's path plus this name, so parent "/Pkg/Mod" and name "Choice"
			// give "/Pkg/Mod/Choice". A null or non-IReferrable parent makes this throw.
			path = ((IReferrable) getParent()).getPath() + "/" + getShortName();
		} else {
			try {
				// Other nodes report their ASPath with the type removed. Errors are logged and
				// leave the path null.
				path = PathPointer.getWithoutType(internalInstance.getPathOfNode("ASPath"));
			} catch (InvalidOperationException e) {
				ErrorLog.INSTANCE.log(e);
			}
		}
		return path;
	}

	@Override
	public List<IGBaseObject> getChildren() {
		return getAcceptedChildren(internalInstance);
	}

	/**
	 * Recursively flattens the tree. List and AR element nodes are transparent and their children
	 * are spliced in. System nodes with an identifiable entity contribute the entity's node, other
	 * system nodes are descended into, and any other child is added if the factory yields a base
	 * object.
	 */
	private List<IGBaseObject> getAcceptedChildren(final INode internalNode) {
		// Instance reference nodes always report no children, even if the model holds nodes below
		// them.
		if (INodeUtils.isConfInstanceReference(internalNode) || INodeUtils.isDefInstanceReference(internalNode)) {
			return Collections.emptyList();
		}

		List<IGBaseObject> retList = new ArrayList<IGBaseObject>();
		try {
			List<INode> childs = new ArrayList<INode>(internalNode.getChilds(1));
			// Sorted by INode's natural ordering, so siblings come back in that order at every
			// level.
			Collections.sort(childs);
			for (INode child : childs) {
				if (INodeUtils.isList(child) || INodeUtils.isARElement(child)) {
					retList.addAll(getAcceptedChildren(child));
					continue;
				} else if (INodeUtils.isSystemNode(child)) {
					IClassEntity entity = ((ClassDataNode) child).getEntity();
					if (entity instanceof IIdentifiableClassEntity) {
						addToListIfBaseObjectNotNull(retList, entity.modelGetNode(), IGBaseObject.class);
					} else {
						retList.addAll(getAcceptedChildren(child));
					}
				} else {
					addToListIfBaseObjectNotNull(retList, child, IGBaseObject.class);
				}
			}
		} catch (InvalidOperationException e) {
			// An exception at one level drops that level's remaining children, but keeps
			// everything already collected.
			ErrorLog.INSTANCE.log(e);
		}

		return retList;
	}

	@Override
	public IProject getProject() {
		final TresosProject tresosProject = ProjectManager.getProjectForModel(internalInstance.getDataModel());
		// Null when the node's data model belongs to no TresosProject.
		return tresosProject != null ? tresosProject.getProject() : null;
	}

	@Override
	public void remove() {
		// remove node operation
		final OperationStatus status = OperationStatus.getOkStatus();
		// Schema nodes that still have bound data nodes are not deleted; the error is logged and
		// the method returns.
		if (internalInstance instanceof ISchemaNode
				&& !((ISchemaNode) internalInstance).getBoundDataNodes(65536).isEmpty()) {
			ErrorLog.INSTANCE
					.log(NodeOperationStatus.CANNOT_REMOVE_BOUND_SCHEMA_ERROR(internalInstance));
			return;
		}
		// Enum literal definitions only log UNKNOWN_CHILD here; the delete still runs afterwards.
		if (INodeUtils.isEnumLiteralDef(internalInstance)) {
			ErrorLog.INSTANCE.log(NodeOperationStatus.UNKNOWN_CHILD(internalInstance,
					internalInstance.getParent()));
		}
		DeleteOperation op = new DeleteOperation(internalInstance, null);
		NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(internalInstance.getDataModel());
		// The delete runs on the executor of the node's own data model. Problems collect in status
		// and are logged, not thrown, so callers get no signal of failure.
		executor.execute(op, status);
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
		}
	}

	/**
	 * Gets the reference nodes whose value points to the given node.
	 */
	@SuppressWarnings("restriction")
	private List<ReferenceDataNode> getReferenceNodes(final INode nodeToRemoved, final boolean considerPartialPath) {
		// Searches every element under the top-level packages for nodes whose text value equals
		// the element path of nodeToRemoved.
		List<ReferenceDataNode> referenceNodes = new ArrayList<ReferenceDataNode>();
		try {
			final String elementPath = nodeToRemoved.getPathOfNode("ASPath");
			PathPointer[] pathPointers = null;
			// The partial mode matches the element path and every value below it, so
			// references to child elements are found too; the exact mode matches only values equal
			// to the path.
			if (considerPartialPath) {
				// Consider partial reference
				pathPointers = this.internalInstance.getNodesByPathExpression(
						"XPath:/AUTOSAR/TOP-LEVEL-PACKAGES//*/ELEMENTS/*//*[.='" + elementPath
								+ "' or starts-with(.,'" + elementPath + "/')]", 1, null);
			} else {
				// For an element path P, partial mode matches P and P/Sub but not PX, because the
				// starts-with test includes the trailing slash.
				pathPointers = this.internalInstance.getNodesByPathExpression(
						"XPath:/AUTOSAR/TOP-LEVEL-PACKAGES//*/ELEMENTS/*//*[.='" + elementPath + "']", 1, null);
			}
			if (pathPointers != null) {
				for (PathPointer pathPointer : pathPointers) {
					// Only ReferenceDataNode hits are kept; other nodes whose value happens to
					// equal the path are dropped.
					INode evalNode = pathPointer.getNodeAsINode();
					if (evalNode instanceof ReferenceDataNode) {
						referenceNodes.add((ReferenceDataNode) evalNode);
					}
				}
			}
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
		return referenceNodes;
	}

	@Override
	public ModificationPermission canRemove() {
		// Checks run in a fixed order and the first failure decides the reason: the read-only
		// attribute, then the parent's MULTIPLICITY config class, then the node's own.
		if (isReadOnly(internalInstance)) {
			return getModificationPermissionReadOnly();
		}
		final OperationStatus status = OperationStatus.getOkStatus();

		// The same status object goes to both checks, and its content is never examined
		// afterwards.
		if (AttributeUtility.isReadOnly(this.internalInstance.getParent(),
				ImplConfigClassAttribute.ConfigClass.TYPE.MULTIPLICITY, 0, status)) {
			return getModificationPermissionConfigTime();
		}

		if (AttributeUtility.isReadOnly(this.internalInstance,
				ImplConfigClassAttribute.ConfigClass.TYPE.MULTIPLICITY, 0, status)) {
			return getModificationPermissionConfigTime();
		}
		return ModificationPermission.PERMISSION_OK;
	}

	@Override
	public ModificationPermission canSet() {
		// Uses the VALUE config class, unlike the add and remove checks, which use MULTIPLICITY.
		if (isReadOnly(internalInstance)) {
			return getModificationPermissionReadOnly();
		}
		final OperationStatus status = OperationStatus.getOkStatus();
		if (AttributeUtility.isReadOnly(this.internalInstance,
				ImplConfigClassAttribute.ConfigClass.TYPE.VALUE, 0, status)) {
			return getModificationPermissionConfigTime();
		}
		return ModificationPermission.PERMISSION_OK;
	}

	/**
	 * Builds a new permission with a single reason on each call.
	 */
	private ModificationPermission getModificationPermissionConfigTime() {
		final ModificationPermissionReason failReason = new ModificationPermissionReason(
				ENonModifiableReason.NO_WRITE_PERMISSION_CONFIG_TIME, NO_WRITE_PERMISSION);
		return new ModificationPermission(Lists.newArrayList(failReason));

	}

	private ModificationPermission getModificationPermissionReadOnly() {
		final ModificationPermissionReason failReason = new ModificationPermissionReason(
				ENonModifiableReason.NO_WRITE_PERMISSION_READONLY, NO_WRITE_PERMISSION);
		return new ModificationPermission(Lists.newArrayList(failReason));
	}

	/**
	 * True only when the read-only attribute reads true; a read failure is logged and the node is
	 * treated as writable.
	 */
	private boolean isReadOnly(final INode node) {
		try {
			if (!node.getAttributeValueAsBoolean(IAttributeConstants.ATTR_READONLY)) {
				return false;
			}
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
			return false;
		}
		return true;
	}

	@Override
	public IARPackage addArPackage(final String name) {
		final OperationStatus status = OperationStatus.getOkStatus();
		ContainerDataNode container = null;
		if (INodeUtils.isARPackage(internalInstance)) {
			ContainerDataNode pack = (ContainerDataNode) internalInstance;
			container = ARPackageInternal.create(pack, name, status);
			if (status.isOk()) {
				return (IARPackage) BaseObjectFactory.getOrCreateBaseObject(container);
			}
		} else if (INodeUtils.isRootNode(internalInstance)) {
			final DataModel dataModel = internalInstance.getDataModel();
			container = ARPackageInternal.create(dataModel, name, status);
			if (status.isOk()) {
				return (IARPackage) BaseObjectFactory.getOrCreateBaseObject(container);
			}
		}
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
		}
		return null;
	}

	/**
	 * Get the maximum value of defined data type.<br>
	 * <b>Note:</b> Only {@link Double} and {@link BigInteger} are supported; enumeration is not supported.<br>
	 *
	 * @param <T>
	 *            {@link java.lang.Comparable Comparable} the return value.
	 * @param schemaNode
	 *            internal schema node
	 * @param requiredType
	 *            the {@link java.lang.Class Class} of the generic type.
	 * @return the maximum value defined by the schemaNode, null if undefined.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Comparable<T>> T getMaxValue(final ISchemaNode schemaNode, final Class<T> requiredType) {
		// Bounds come only from a range-check attribute of the schema node and are evaluated
		// against this handler's node, not schemaNode. Any other requiredType falls through to
		// null.
		IAttribute attribute = schemaNode.getDataAttribute(IAutosarConstants.ATTR_INVALID);
		if (attribute instanceof IRangeCheckAttribute) {
			IRangeCheckAttribute rangeAttribute = (IRangeCheckAttribute) attribute;
			try {
				if (requiredType.equals(Double.class)) {
					return (T) Double.valueOf(rangeAttribute.getMaxValueAsDouble(internalInstance));
				} else if (requiredType.equals(BigInteger.class)) {
					return (T) rangeAttribute.getMaxValueAsInteger(internalInstance);
				}
			} catch (InvalidOperationException e) {
				ErrorLog.INSTANCE.log(e);
			}
		}
		// no range or unsupported type
		return null;
	}

	/**
	 * Get the minimum value of defined data type.<br>
	 * <b>Note:</b> Only {@link Double} and {@link BigInteger} are supported; enumeration is not supported.<br>
	 *
	 * @param <T>
	 *            {@link java.lang.Comparable Comparable} the return value.
	 * @param schemaNode
	 *            internal schema node
	 * @param requiredType
	 *            the {@link java.lang.Class Class} of the generic type.
	 * @return the minimum value defined by the schemaNode, null if undefined.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Comparable<T>> T getMinValue(final ISchemaNode schemaNode, final Class<T> requiredType) {
		// Mirrors getMaxValue with the lower bound: same attribute, same supported types and the
		// same null result.
		IAttribute attribute = schemaNode.getDataAttribute(IAutosarConstants.ATTR_INVALID);
		if (attribute instanceof IRangeCheckAttribute) {
			IRangeCheckAttribute rangeAttribute = (IRangeCheckAttribute) attribute;
			try {
				if (requiredType.equals(Double.class)) {
					return (T) Double.valueOf(rangeAttribute.getMinValueAsDouble(this.internalInstance));
				} else if (requiredType.equals(BigInteger.class)) {
					return (T) rangeAttribute.getMinValueAsInteger(this.internalInstance);
				}
			} catch (InvalidOperationException e) {
				ErrorLog.INSTANCE.log(e);
			}
		}
		// no range or unsupported type
		return null;
	}

	@Override
	public boolean isProxy() {
		// An enum literal definition counts as a proxy once its short name is no longer in the
		// parent's range. With range {RED, GREEN}, literal BLUE is a proxy. Otherwise, or after an
		// exception, a node counts as a proxy only when it has no data model.
		if (INodeUtils.isEnumLiteralDef(internalInstance)) {
			try {
				ISchemaNode enumNode = ((ISchemaNode) internalInstance.getParent());
				return (!Arrays.asList(enumNode.getDataAttributeValueAsStringArray(IAutosarConstants.ATTR_RANGE))
						.contains(getShortName()));
			} catch (InvalidOperationException e) {
				ErrorLog.INSTANCE.log(e);
			}
		}
		return internalInstance.getDataModel() == null;
	}

	@Override
	public String getCategory() {
		try {
			// Read failures are logged and give null; an absent category gives whatever the
			// attribute read returns.
			String attribute = internalInstance.getAttributeValueAsString(IAutosarConstants.ATTR_CATEGORY);
			return attribute;
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
			return null;
		}
	}

	/**
	 * The raw List lets callers pass lists of any element type. isInstance is false for null, so a
	 * null factory result is never added.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected <T extends IGBaseObject> void addToListIfBaseObjectNotNull(final List list,
			final INode internalNode, final Class<T> requiredType) {
		IGBaseObject baseObject = BaseObjectFactory.getOrCreateBaseObject(internalNode);
		if (requiredType.isInstance(baseObject)) {
			list.add(baseObject);
		}
	}

	@Override
	public void setShortName(final String value, final boolean hierarchical) {
		OperationStatus status = OperationStatus.getOkStatus();
		String oldValue = getShortName();
		if (INodeUtils.isEnumLiteralDef(internalInstance)) {
			setShortNameForEnumLiteralDef(oldValue, value, status);
		} else {
			// System referrable nodes are renamed directly on the entity attribute, not through
			// the executor.
			if (INodeUtils.isSystemReferrableNode(internalInstance)) {
				((ClassDataNode) internalInstance).getEntity().modelAddAttribute(IReferrable.SHORT_NAME, value);
			} else {
				// Other containers, except module configurations, are renamed with
				// RenameCompositeOperation, passing the hierarchical flag through. Module
				// configurations rely on the fallback below.
				if ((internalInstance instanceof ContainerDataNode)
						&& !IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION.equals(internalInstance.getNodeType())) {
					NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(internalInstance.getDataModel());
					RenameCompositeOperation renameOperation = new RenameCompositeOperation(internalInstance, value,
							null, hierarchical);
					executor.execute(renameOperation, status);
				}
			}
		}
		// Objects.equals also covers a null name, so a node without a short name still gets the
		// fallback operation.
		if (!Objects.equals(value, getShortName())) {
			SetShortNameOperation operation = new SetShortNameOperation(internalInstance, value, null,
					hierarchical);
			NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(internalInstance.getDataModel());
			executor.execute(operation, status);
		}
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
		}
	}

	/**
	 * Renaming a literal means editing the parent's range: the first occurrence of the old name is
	 * removed and the new one is appended. [RED, GREEN, BLUE] with GREEN renamed to LIME becomes
	 * [RED, BLUE, LIME].
	 */
	private void setShortNameForEnumLiteralDef(final String oldValue, final String value, OperationStatus status) {
		ISchemaNode enumNode = (ISchemaNode) internalInstance.getParent();
		try {
			List<String> range = new ArrayList<String>();
			range.addAll(Arrays.asList(enumNode.getDataAttributeValueAsStringArray(IAutosarConstants.ATTR_RANGE)));
			range.remove(oldValue);
			range.add(value);
			String[] tmpNewRange = new String[range.size()];
			range.toArray(tmpNewRange);
			enumNode.setDataAttribute(IAutosarConstants.ATTR_RANGE, tmpNewRange, status);
			if (status.isOk()) {
				// The wrapped node is replaced so that getShortName now returns the new literal;
				// setShortName's read-back then finds the names equal and skips the fallback.
				internalInstance = createLiteralNode(enumNode, value);
			} else {
				ErrorLog.INSTANCE.log(status);
			}
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
	}

	@Override
	public String getOrigin() {
		try {
			// Data nodes are resolved to their schema node first; an empty origin is reported as
			// null.
			INode schemaNode = internalInstance instanceof ISchemaNode ? internalInstance
					: getSchemaNode((IDataNode) internalInstance);
			final String originValue = schemaNode.getAttributeValueAsString(IAutosarConstants.ATTR_ORIGIN);
			if (Strings.isNullOrEmpty(originValue)) {
				return null;
			}
			return originValue;
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
		return null;
	}

	protected ISchemaNode getSchemaNode(final IDataNode dataNode) {
		ISchemaNode schemaNode = null;
		try {
			// Bound data nodes use their bound schema; unbound ones use their own schema node.
			schemaNode = dataNode.isBound() ? dataNode.getBoundSchemaNode() : dataNode.getSchemaNode();
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
		return schemaNode;
	}

	protected String getDefaultValue(final ISchemaNode schemaNode) {
		try {
			IAttribute attribute = schemaNode.getDataAttribute(IAutosarConstants.ATTR_DEFAULT);
			if (attribute == null) {
				return null;
			}
			String value = attribute.getValueAsString(this.internalInstance);
			// An empty string or the text "null" in any letter case counts as no default.
			return value == null || value.isEmpty() || value.equalsIgnoreCase("null") ? null : value;
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
			return null;
		}
	}

	@Override
	public String getDescriptionParagraphs() {
		try {
			// Returns the description through LocalizedAttributeUtility; failures are logged and
			// give null.
			return LocalizedAttributeUtility.getLocalizedValue(internalInstance, IAutosarConstants.ATTR_DESC);
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
			return null;
		}
	}

	@Override
	public ModificationPermission canAdd() {
		// Same rules as canRemove, except that only the node's own MULTIPLICITY is checked, not
		// the parent's.
		final OperationStatus status = OperationStatus.getOkStatus();
		if (isReadOnly(internalInstance)) {
			return getModificationPermissionReadOnly();
		}

		if (AttributeUtility.isReadOnly(this.internalInstance,
				ImplConfigClassAttribute.ConfigClass.TYPE.MULTIPLICITY, 0, status)) {
			return getModificationPermissionConfigTime();
		}
		return ModificationPermission.PERMISSION_OK;
	}

	@Override
	public Iterator<IGBaseObject> getElementsWithReference(final boolean considerPartialPath) {
		// Lazy: the reference query runs on the first hasNext or next call, and its results are
		// then held in itr for all later calls.
		return new Iterator<IGBaseObject>() {

			private Iterator<IGBaseObject> itr = null;

			@Override
			public boolean hasNext() {
				if (itr != null) {
					return itr.hasNext();
				}
				List<IGBaseObject> result = new ArrayList<>();
				// only referrable elements can be referenced
				if (INodeUtils.isReferrable(internalInstance)) {
					List<ReferenceDataNode> referenceNodes = getReferenceNodes(internalInstance,
							considerPartialPath);
					if (!referenceNodes.isEmpty()) {
						for (ReferenceDataNode ref : referenceNodes) {
							result.add(BaseObjectFactory.getOrCreateBaseObject(ref));
						}
					}
				}
				itr = result.iterator();
				return itr.hasNext();
			}

			@Override
			public IGBaseObject next() {
				// next goes through hasNext, so the query also runs when a caller never calls
				// hasNext first.
				if (hasNext()) {
					return itr.next();
				} else {
					throw new NoSuchElementException();
				}
			}

		};
	}

}
