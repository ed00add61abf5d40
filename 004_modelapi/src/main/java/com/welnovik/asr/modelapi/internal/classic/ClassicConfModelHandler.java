/*
 * Adapts one tresos data-model node, held as internalInstance, to the ECUC configuration API.
 * Reads walk the node's children, look one level into list nodes, and wrap matches through
 * BaseObjectFactory. Writes build a SetValue, SetAttribute, InsertChild or SetAuto operation and
 * run it through the data model's NodeOperationExecutor with an OperationStatus. Checked
 * exceptions and failed statuses are logged to ErrorLog and become null, false or an empty result.
 * Instance-reference nodes are redirected to their NAME_TARGET_REF child for target resolution,
 * comments and source information, and to NAME_CONTEXT_LIST for context elements.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainerElement;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfInstanceReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGParamConfContainer;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.EReadOnlyEditableReason;
import com.welnovik.asr.modelapi.ecuc.def.EditablePermission;
import com.welnovik.asr.modelapi.ecuc.def.EditablePermissionReason;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.ecuc.def.IGDefMultiplicity;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGSystemReferrableObject;
import com.welnovik.asr.modelapi.generic.accessrights.ENonModifiableReason;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermissionReason;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.internal.classic.utils.CommentINodeUtils;
import com.welnovik.asr.modelapi.internal.classic.utils.ConfigVariantUtils;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfChoiceContainer;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GParamConfContainer;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.google.common.collect.Lists;

import dreisoft.tresos.datamodel2.api.model.CtxtException;
import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import dreisoft.tresos.datamodel2.asc.utility.ModuleConfiguration;
import dreisoft.tresos.datamodel2.data.adapter.MapAdapter;
import dreisoft.tresos.datamodel2.data.attribute.AbstractTestAttribute;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.datamodel2.data.attribute.XPathAttribute;
import dreisoft.tresos.datamodel2.data.node.AbstractSchemaNode;
import dreisoft.tresos.datamodel2.data.node.IAttributeConstants;
import dreisoft.tresos.datamodel2.data.node.IDataNode;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.IValueNode;
import dreisoft.tresos.datamodel2.data.node.NodeValueUtils;
import dreisoft.tresos.datamodel2.data.node.PathPointer;
import dreisoft.tresos.datamodel2.data.node.types.ChoiceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ContainerDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ListDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ListSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.VariableDataNode;
import dreisoft.tresos.datamodel2.data.operations.InsertChildOperation;
import dreisoft.tresos.datamodel2.data.operations.NodeOperationExecutor;
import dreisoft.tresos.datamodel2.data.operations.SetAttributeOperation;
import dreisoft.tresos.datamodel2.data.operations.SetAutoOperation;
import dreisoft.tresos.datamodel2.data.operations.SetValueOperation;
import dreisoft.tresos.datamodel2.utility.ImporterInfo;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.job.operations.IOperation;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;
import dreisoft.tresos.lib2.util.converters.FloatValues;
import dreisoft.tresos.lib2.util.converters.IntegerValues;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.UnaryOperator;

public class ClassicConfModelHandler extends ClassicBaseModelHandler implements IConfModelHandler {

    /**
     * Name of the attribute that setIndex writes and getIndex reads on the wrapped node.
     */
    private static final String INDEX = "INDEX";

    /**
     * Format for the reason text that isEditable attaches when the editable attribute evaluates to
     * false. Its single placeholder takes the XPath test, e.g. test "a = 1" gives "XPath
     * expression 'a = 1' evaluated to false."
     */
    private static final String READ_ONLY_XPATH_EXPRESSION_EVALUES_TO_FALSE = "XPath expression '%s' evaluated to false.";

    public ClassicConfModelHandler(INode internalInstance) {
        super(internalInstance);
    }

    /**
     * Passing the empty string makes the name filter match every parameter child. All parameters,
     * including items of list children, are therefore returned in scan order before the sorter
     * runs.
     */
    @Override
    public List<IGConfParameterValue<?>> getParameters(UnaryOperator<List<IGConfParameterValue<?>>> sorter) {
        return getParameter("", sorter);
    }

	/**
	 * Collects parameter values whose definition object equals parameterDef, testing each child
	 * and the items of each list child. An InvalidOperationException stops the scan and is logged,
	 * and whatever was gathered so far is still returned.
	 */
	@Override
	public List<IGConfParameterValue<?>> getParameter(IGDefParameter<?> parameterDef,
			UnaryOperator<List<IGConfParameterValue<?>>> sorter) {

		List<IGConfParameterValue<?>> result = new ArrayList<>();
		try {
			for (INode child : internalInstance.getChilds(1)) {
				// A list child is not tested as a parameter itself: its items are tested, and
				// continue skips the parameter test on the list node.
				if (INodeUtils.isList(child)) {
					for (INode innerNode : child.getChilds(1)) {
						if (INodeUtils.isConfParameterNode(innerNode)) {
							handleConfParameterNode(parameterDef, result, (IDataNode) innerNode);
						}
					}
					continue;
				}
				if (INodeUtils.isConfParameterNode(child)) {
					handleConfParameterNode(parameterDef, result, (IDataNode) child);
				}
			}
		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}
		// The sorter gets the filled list and its return value becomes the result; with a null
		// sorter the list keeps scan order.
		return sorter != null ? sorter.apply(result) : result;
	}

    /**
     * Matches by definition object: the wrapped schema object of the node is compared with equals
     * against parameterDef, and the node's wrapper is added on a match.
     */
    private void handleConfParameterNode(IGDefParameter<?> parameterDef, List<IGConfParameterValue<?>> result,
            IDataNode node) throws InvalidOperationException {
        // A bound node is matched through the schema node it is bound to; an unbound one falls
        // back to its own schema node.
        ISchemaNode schemaNode = node.isBound() ? node.getBoundSchemaNode() : node.getSchemaNode();
        if (BaseObjectFactory.getOrCreateBaseObject(schemaNode).equals(parameterDef)) {
            result.add((IGConfParameterValue<?>) BaseObjectFactory.getOrCreateBaseObject(node));
        }
    }

    /**
     * Same traversal as the definition-object overload, but filters by the definition's short
     * name; getParameters relies on the empty-string case to return everything.
     */
    @Override
    public List<IGConfParameterValue<?>> getParameter(String definition,
            UnaryOperator<List<IGConfParameterValue<?>>> sorter) {
        List<IGConfParameterValue<?>> result = new ArrayList<>();
        try {
            for (INode child : internalInstance.getChilds(1)) {
                if (INodeUtils.isList(child)) {
                    for (INode innerNode : child.getChilds(1)) {
                        if (INodeUtils.isConfParameterNode(innerNode)) {
                            handleConfParameterNode(definition, result, (IDataNode) innerNode);
                        }
                    }
                    continue;
                }
                if (INodeUtils.isConfParameterNode(child)) {
                    handleConfParameterNode(definition, result, (IDataNode) child);
                }
            }
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return sorter != null ? sorter.apply(result) : result;
    }

    /**
     * A null definition adds nothing and an empty one adds every node. Otherwise the node is added
     * only when its schema node's SHORT-NAME attribute equals definition, e.g. "Foo" matches only
     * nodes whose schema node is named Foo.
     */
    private void handleConfParameterNode(String definition, List<IGConfParameterValue<?>> result, IDataNode node)
            throws InvalidOperationException {
        ISchemaNode schemaNode = node.isBound() ? node.getBoundSchemaNode() : node.getSchemaNode();
        if (definition != null
                && (definition.isEmpty() || definition.equals(schemaNode.getAttributeValueAsString("SHORT-NAME")))) {
            result.add((IGConfParameterValue<?>) BaseObjectFactory.getOrCreateBaseObject(node));
        }
    }

    /**
     * Creates a parameter child named after the definition's short name and wraps it. When
     * addObjectWithDefinition fails, its null result is what gets passed to BaseObjectFactory.
     */
    @Override
    public IGConfParameterValue<?> addParameter(IGDefParameter<?> parameterDef) {
        INode node = addObjectWithDefinition(parameterDef.getShortName(), parameterDef);
        return (IGConfParameterValue<?>) BaseObjectFactory.getOrCreateBaseObject(node);
    }

    /**
     * Raw string value of the wrapped node, or null after logging when the node cannot supply one;
     * most value and reference accessors below build on it.
     */
    @Override
    public String getValue() {
        try {
            return internalInstance.getValue();
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
            return null;
        }
    }

    /**
     * Treats the node's value as a path, takes the path type from the value itself via
     * PathPointer.getType, resolves it and wraps the resulting node. A CtxtException is logged and
     * yields null.
     */
    @Override
    public Object getReferenceValue() {
        try {
            String value = getValue();
            INode refNode = getNodeAsPath(value, PathPointer.getType(value));
            return BaseObjectFactory.getOrCreateBaseObject(refNode);
        } catch (CtxtException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return null;
    }

    /**
     * Wraps the schema node that defines this element, as chosen by the inherited getSchemaNode;
     * the wrapped node must be an IDataNode for the cast to succeed.
     */
    @Override
    public IGDefEcucElement getDefinition() {
        IDataNode node = (IDataNode) internalInstance;
        ISchemaNode schemaNode = null;
        schemaNode = getSchemaNode(node);
        return (IGDefEcucElement) BaseObjectFactory.getOrCreateBaseObject(schemaNode);
    }

    /**
     * Collects reference values whose definition object equals referenceDef. There is no continue
     * after a list's items, so a list child is also tested itself as a reference node.
     */
    @Override
    public List<IGConfAbstractReferenceValue> getReference(IGDefReference referenceDef,
            UnaryOperator<List<IGConfAbstractReferenceValue>> sorter) {
        List<IGConfAbstractReferenceValue> result = new ArrayList<>();
        try {
            for (INode child : internalInstance.getChilds(1)) {
                if (INodeUtils.isList(child)) {
                    for (INode innerNode : child.getChilds(1)) {
                        if (INodeUtils.isConfReferenceNode(innerNode)) {
                            handleConfReferenceNode(referenceDef, result, (IDataNode) innerNode);
                        }
                    }
                }
                if (INodeUtils.isConfReferenceNode(child)) {
                    handleConfReferenceNode(referenceDef, result, (IDataNode) child);
                }
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return sorter != null ? sorter.apply(result) : result;
    }

    /**
     * A bound node is matched through its bound schema node, an unbound one through its own schema
     * node, and the wrapped schema object must equal referenceDef.
     */
    private void handleConfReferenceNode(IGDefReference referenceDef, List<IGConfAbstractReferenceValue> result,
            IDataNode node) throws InvalidOperationException {
        ISchemaNode schemaNode = node.isBound() ? node.getBoundSchemaNode() : node.getSchemaNode();
        if (BaseObjectFactory.getOrCreateBaseObject(schemaNode).equals(referenceDef)) {
            result.add((IGConfAbstractReferenceValue) BaseObjectFactory.getOrCreateBaseObject(node));
        }
    }

    /**
     * Name-filtered reference scan with the same list handling as the definition-object overload.
     */
    @Override
    public List<IGConfAbstractReferenceValue> getReference(String definition,
            UnaryOperator<List<IGConfAbstractReferenceValue>> sorter) {
        List<IGConfAbstractReferenceValue> result = new ArrayList<>();
        try {
            for (INode child : internalInstance.getChilds(1)) {
                if (INodeUtils.isList(child)) {
                    for (INode innerNode : child.getChilds(1)) {
                        if (INodeUtils.isConfReferenceNode(innerNode)) {
                            handleConfReferenceNode(definition, result, (IDataNode) innerNode);
                        }
                    }
                }
                if (INodeUtils.isConfReferenceNode(child)) {
                    handleConfReferenceNode(definition, result, (IDataNode) child);
                }
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return sorter != null ? sorter.apply(result) : result;
    }

    /**
     * A null definition matches nothing and an empty one matches all. Otherwise the SHORT-NAME of
     * the node's schema node must equal definition.
     */
    private void handleConfReferenceNode(String definition, List<IGConfAbstractReferenceValue> result, IDataNode node)
            throws InvalidOperationException {
        ISchemaNode schemaNode = node.isBound() ? node.getBoundSchemaNode() : node.getSchemaNode();
        if (definition != null
                && (definition.isEmpty() || definition.equals(schemaNode.getAttributeValueAsString("SHORT-NAME")))) {
            result.add((IGConfAbstractReferenceValue) BaseObjectFactory.getOrCreateBaseObject(node));
        }
    }

    /**
     * The empty name selects every reference child in scan order, which is then sorted when a
     * sorter is given.
     */
    @Override
    public List<IGConfAbstractReferenceValue> getReferences(UnaryOperator<List<IGConfAbstractReferenceValue>> sorter) {
        return getReference("", sorter);
    }

    /**
     * Returns the stored value with its path type removed by PathPointer.getWithoutType, leaving
     * the plain path.
     */
    @Override
    public String getReferenceValueAsPath() {
        return PathPointer.getWithoutType(getValue());
    }

    /**
     * A reference counts as set only when its value is neither null nor empty, so a failed read
     * also reports false.
     */
    @Override
    public boolean isRefSet() {
        String value = getValue();
        return value != null && !value.isEmpty();
    }

    /**
     * Resolves the target through getTargetResolovedNode and wraps it as a referrable object; an
     * InvalidOperationException is logged and gives null.
     */
    @Override
    public IGSystemReferrableObject getTarget() {
        try {
            INode targetNode = getTargetResolovedNode();
            return (IGSystemReferrableObject) BaseObjectFactory.getOrCreateBaseObject(targetNode);
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return null;
    }

    /**
     * For instance references the target is resolved from the NAME_TARGET_REF child's value;
     * any other node is resolved from its own value.
     */
    private INode getTargetResolovedNode() throws InvalidOperationException {
        INode valueNode = INodeUtils.isConfInstanceReference(internalInstance) ? getTargetNode() : internalInstance;
        String value = valueNode.getValue();
        // As in getReferenceValue, the path type is read from the value itself before the path is
        // resolved.
        return getNodeAsPath(value, PathPointer.getType(value));
    }

    /**
     * Returns the NAME_TARGET_REF child node of an instance-reference container. It is used for
     * resolution, comments and source info on the target.
     */
    private INode getTargetNode() throws InvalidOperationException {
        ContainerDataNode containerDataNode = (ContainerDataNode) internalInstance;
        return containerDataNode.getINodeByPath(IAutosarConstants.NAME_TARGET_REF, 1,
                PathPointer.TargetModel.NO_SYSTEM);
    }

    /**
     * Reads the range attribute of the enum definition's schema node and evaluates it against this
     * node.
     */
    @Override
    public Set<String> getConfPossibleValues(IGDefParamEnum definition) {
        ISchemaNode defNode = (ISchemaNode) definition.getInternalObject().getInternalNode();
        IAttribute attribute = defNode.getDataAttribute(IAutosarConstants.ATTR_RANGE);
        if (attribute != null) {
            try {
                // Repeated literals collapse in the returned set.
                return new HashSet<>(Arrays.asList(attribute.getValueAsStringArray(this.internalInstance)));
            } catch (InvalidOperationException e) {
                ErrorLog.INSTANCE.log(e);
            }
        }
        // No range attribute, or a failed evaluation, gives an empty set.
        return Collections.emptySet();
    }

    /**
     * The value is converted with toString, so e.g. Integer 5 is stored as "5"; null is passed on
     * unchanged. A non-OK status from the executor is logged, not thrown.
     */
    @Override
    public void setValue(Object value) {
        OperationStatus status = OperationStatus.getOkStatus();
        String sValue = value != null ? value.toString() : null;
        SetValueOperation operation = new SetValueOperation((IValueNode) this.internalInstance, sValue, null);
        NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
        executor.execute(operation, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Formats value using the definition's default radix attribute. When that attribute is absent,
     * radix 0 is passed to IntegerValues.fromInteger. On failure null is returned after logging.
     */
    @Override
    public String getDefaultFormattedValue(BigInteger value, boolean insertSeparators) {
        ISchemaNode schemaNode = getSchemaNode((IDataNode) internalInstance);
        try {
            String radixValue = schemaNode.getAttributeValueAsString(IAttributeConstants.ATTR_DEFAULT_RADIX);
            int radix = radixValue != null ? IntegerValues.parseRadix(radixValue) : 0;
            return IntegerValues.fromInteger(value, radix, insertSeparators);
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
            return null;
        }
    }

    /**
     * An element is editable unless its editable attribute evaluates to false, and a missing
     * attribute means editable. The permission carries the collected reasons and the XPath
     * expression, which stays null when the attribute is not an XPathAttribute.
     */
    @Override
    public EditablePermission isEditable() {
        List<EditablePermissionReason> reasons = new ArrayList<>();
        String expression = null;
        try {
			boolean value = true;
			IAttribute editableAttribute = internalInstance.getAttribute(IAttributeConstants.ATTR_EDITABLE);
			// Only an XPathAttribute exposes a test expression; the first test's text is kept for
			// the permission and for the failure message.
			if (editableAttribute instanceof XPathAttribute) {
				AbstractTestAttribute.AutomaticAttributeTest[] tests = ((XPathAttribute) editableAttribute).getTests();
				expression = tests[0].getTest();
			}
			// The short-circuit avoids evaluating a missing attribute: null yields true without
			// calling getValueAsBoolean.
			value = editableAttribute == null || editableAttribute.getValueAsBoolean(internalInstance);
			if (!value) {
				// For example, test "a = 1" evaluating to false adds a reason reading "XPath
				// expression 'a = 1' evaluated to false.". For a non-XPath attribute the text
				// shows 'null', since String.format prints a null argument that way.
				EditablePermissionReason failReason = new EditablePermissionReason(
						EReadOnlyEditableReason.XPATH_EXPRESSION_EVALUES_TO_FALSE,
						String.format(READ_ONLY_XPATH_EXPRESSION_EVALUES_TO_FALSE, expression));
				reasons.add(failReason);
			}
		} catch (InvalidOperationException ex) {
			// An evaluation failure is logged and no reason is added for it.
			ErrorLog.INSTANCE.log(ex);
		}
		return new EditablePermission(reasons, expression);
    }

	/**
	 * Builds the container list in child order. Choice nodes become GConfChoiceContainer, other
	 * container nodes become GParamConfContainer, and list nodes contribute their container items;
	 * children of other kinds are not added. The sorter, if any, is applied to the complete list.
	 */
	@Override
	public List<IGConfContainer> getContainers(UnaryOperator<List<IGConfContainer>> sorter) {
		List<IGConfContainer> matchingContainers = new ArrayList<>();
		try {
			List<INode> childs = internalInstance.getChilds(1);
			for (INode child : childs) {
				// The choice test comes first, so a choice node is classified as a choice
				// container before the general container test is reached.
				if (child instanceof ChoiceDataNode) {
					addToListIfBaseObjectNotNull(matchingContainers, child, GConfChoiceContainer.class);
				} else if (child instanceof ContainerDataNode) {
					addToListIfBaseObjectNotNull(matchingContainers, child, GParamConfContainer.class);
				} else if (child instanceof ListDataNode) {
					List<IGConfContainer> containersFromList = getConfContainersFromListDataNode((ListDataNode) child);
					if (!containersFromList.isEmpty()) {
						matchingContainers.addAll(containersFromList);
					}
				}
			}
		} catch (InvalidOperationException ex) {
			ErrorLog.INSTANCE.log(ex);
		}
		return sorter != null ? sorter.apply(matchingContainers) : matchingContainers;
	}

    /**
     * Applies the same classification as getContainers to one list node's items. A null list, or a
     * null item list, gives an empty result, and items that are themselves lists are not descended
     * into.
     */
    private List<IGConfContainer> getConfContainersFromListDataNode(ListDataNode listDataNode) {
        List<IGConfContainer> retIGConfContainerList = new ArrayList<>();
        try {
            if ((listDataNode != null) && (listDataNode.getChilds(1) != null)) {
                for (INode listDataNodeChild : listDataNode.getChilds(1)) {
                    if (listDataNodeChild instanceof ChoiceDataNode) {
                        addToListIfBaseObjectNotNull(retIGConfContainerList, listDataNodeChild,
                                GConfChoiceContainer.class);
                    } else if (listDataNodeChild instanceof ContainerDataNode) {
                        addToListIfBaseObjectNotNull(retIGConfContainerList, listDataNodeChild,
                                GParamConfContainer.class);
                    }
                }
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return retIGConfContainerList;
    }

    /**
     * Creates a reference child named after the definition's short name and wraps it, with the
     * same null behaviour as addParameter.
     */
    @Override
    public IGConfAbstractReferenceValue addReference(IGDefReference refDef) {
        INode node = addObjectWithDefinition(refDef.getShortName(), refDef);
        return (IGConfAbstractReferenceValue) BaseObjectFactory.getOrCreateBaseObject(node);
    }

    /**
     * Stores the index as a one-element string array, e.g. 3L becomes {"3"}; a null index passes a
     * null array to the attribute operation.
     */
    @Override
    public void setIndex(Long index) {
        OperationStatus status = OperationStatus.getOkStatus();
        String[] indexValue = index != null ? new String[] { index.toString() } : null;
        NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
        SetAttributeOperation operation =
                new SetAttributeOperation(this.internalInstance, INDEX, indexValue, null);
        executor.execute(operation, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Returns null both when the INDEX attribute is missing and when reading it as a long fails,
     * so callers cannot tell these apart.
     */
    @Override
    public Long getIndex() {
        IAttribute attribute = this.internalInstance.getAttribute(INDEX);
        if (attribute != null) {
            try {
                return attribute.getValueAsLong(this.internalInstance);
            } catch (InvalidOperationException ex) {
                ErrorLog.INSTANCE.log(ex);
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the path into the NAME_TARGET_REF child of an instance-reference container. The
     * wrapped node must be a ContainerDataNode and the child a ReferenceDataNode for the casts to
     * hold. When the child is missing nothing is written.
     */
    @Override
    public void setTarget(String targetValue) {
        ContainerDataNode containerDataNode = (ContainerDataNode) this.internalInstance;
        try {
            ReferenceDataNode refDataNode = (ReferenceDataNode) containerDataNode.getINodeByPath(
                    IAutosarConstants.NAME_TARGET_REF, 1, PathPointer.TargetModel.NO_SYSTEM);

            if (refDataNode != null) {
                OperationStatus status = OperationStatus.getOkStatus();
                SetValueOperation operation = new SetValueOperation(refDataNode, targetValue, null);
                NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(refDataNode.getDataModel());
                executor.execute(operation, status);
                if (!status.isOk()) {
                    ErrorLog.INSTANCE.log(status);
                }
            }
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
    }

    /**
     * Clearing the target is a setTarget call with a null value.
     */
    @Override
    public void unsetTarget() {
        setTarget(null);
    }

	/**
	 * Looks up by short name after the sorter has ordered the containers, so with duplicate names
	 * the sorter decides which one is returned. Objects.equals lets a null name match a container
	 * whose short name is null. Returns null when nothing matches.
	 */
	@Override
	public IGConfContainer getContainer(String name, UnaryOperator<List<IGConfContainer>> sorter) {
		List<IGConfContainer> containers = getContainers(sorter);
		Optional<IGConfContainer> opt = containers.stream().filter(c -> Objects.equals(c.getShortName(), name))
				.findFirst();
		if (opt.isPresent()) {
			return opt.get();
		}
		// nothing found
		return null;
	}

    /**
     * For a choice node, its value, read without side effects, is taken as the short name of the
     * selected container and looked up among this node's containers. Any other node, or a name
     * with no match, gives null.
     */
    @Override
    public IGParamConfContainer getChoiceContainerSelection() {
        IGConfContainer contSelection = null;
        if (internalInstance instanceof ChoiceDataNode) {
            ChoiceDataNode choiceDataNode = (ChoiceDataNode) internalInstance;
            String selection = choiceDataNode.getValueWithoutSideEffect();
            contSelection = getContainer(selection, null);
        }

        return (IGParamConfContainer) contSelection;
    }

    /**
     * Reads the configuration variant of the container node and maps it to the API enum through
     * ConfigVariantUtils.
     */
    @Override
    public EGDefEcucConfigurationVariantEnum getImplementationConfigVariant() {
        ContainerDataNode containerDataNode = (ContainerDataNode) this.internalInstance;
        ImplConfigClassAttribute.ConfigVariant configVariant = ImplConfigClassAttribute.ConfigVariant.get(containerDataNode);
        return ConfigVariantUtils.getEGDefEcucConfigurationVariantEnum(configVariant);
    }

    /**
     * Maps value to a data-model config variant. When no mapping exists, the NAME_CONFIG_VARIANT
     * child is reset to its default value instead; otherwise the variant is set through
     * ModuleConfiguration.
     */
    @Override
    public void setImplementationConfigVariant(EGDefEcucConfigurationVariantEnum value) {
        OperationStatus status = OperationStatus.getOkStatus();
        ContainerDataNode containerDataNode = (ContainerDataNode) this.internalInstance;
        ImplConfigClassAttribute.ConfigVariant configVariant = ConfigVariantUtils.getConfigVariant(value);
        if (configVariant == null) {
            // If the child lookup fails, the status is logged here and the method returns, so the
            // same status is not logged a second time below.
            INode variantNode = MapAdapter.getChild(containerDataNode, IAutosarConstants.NAME_CONFIG_VARIANT, 1, status);
            if (status.isOk()) {
                // A child that is not a VariableDataNode is left unchanged.
                if (variantNode instanceof VariableDataNode) {
                    ((VariableDataNode) variantNode).setDefaultValue(status);
                }
            } else {
                ErrorLog.INSTANCE.log(status);
                return;
            }
        } else {
            ModuleConfiguration.setSelectedConfigVariant(containerDataNode, configVariant, status);
        }
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Each child of the NAME_CONTEXT_LIST node holds a path. It is resolved with the type taken
     * from its own value and, when found, added as a referrable object. Unresolved entries are
     * skipped, and a missing context list gives an empty result.
     */
    @Override
    public List<IGSystemReferrableObject> getContextElements() {
        List<IGSystemReferrableObject> result = new ArrayList<>();
        try {
            INode contextNode = getContextElementNode();
            if (contextNode != null) {
                for (INode child : contextNode.getChilds(1)) {
                    String value = child.getValue();
                    INode refNode = getNodeAsPath(value, PathPointer.getType(value));
                    if (refNode != null) {
                        addToListIfBaseObjectNotNull(result, refNode, IGSystemReferrableObject.class);
                    }
                }
            }
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return result;
    }

    /**
     * The context list is looked up by its constant name with TargetModel.NO_SYSTEM; this node is
     * also what CONTEXT_ELEMETS comments and sources refer to.
     */
    private INode getContextElementNode() throws InvalidOperationException {
        return internalInstance.getINodeByPath(IAutosarConstants.NAME_CONTEXT_LIST,
                1, PathPointer.TargetModel.NO_SYSTEM);
    }

    /**
     * The definition path is resolved as an "ASPath" and must name a schema node; the maximum
     * comes from the inherited overload that takes that node.
     */
    @Override
    public <T extends Comparable<T>> T getMaxValue(String defNodePath, Class<T> requiredType) {
        ISchemaNode defNode = (ISchemaNode) getNodeAsPath(defNodePath,
                "ASPath");
        return getMaxValue(defNode, requiredType);
    }

    /**
     * Same resolution as getMaxValue; the minimum comes from the inherited overload that takes the
     * schema node.
     */
    @Override
    public <T extends Comparable<T>> T getMinValue(String defNodePath, Class<T> requiredType) {
        ISchemaNode defNode = (ISchemaNode) getNodeAsPath(defNodePath,
                "ASPath");
        return getMinValue(defNode, requiredType);
    }

    /**
     * Creates a module configuration from the module definition below this element's path with its
     * first character removed, e.g. a path "/Cfg" is passed as "Cfg". A failed status is logged,
     * but the result of create is still wrapped and returned.
     */
    @Override
    public IGConfModule addModuleConf(String moduleConf, IGDefModule moduleDef) {
        OperationStatus status = OperationStatus.getOkStatus();
        AbstractSchemaNode schemaNode = (AbstractSchemaNode) moduleDef.getInternalObject().getInternalNode();
        ContainerDataNode newNode = ModuleConfiguration.create(schemaNode, getPath().substring(1), moduleConf, false, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
        return (IGConfModule) BaseObjectFactory.getOrCreateBaseObject(newNode);
    }

    /**
     * Unlike addParameter and addReference, the child takes the caller's name rather than the
     * definition's short name.
     */
    @Override
    public IGConfContainer addContainer(String name, IGDefContainer iGDefcontainer) {
        INode node = addObjectWithDefinition(name, iGDefcontainer);
        return (IGConfContainer) BaseObjectFactory.getOrCreateBaseObject(node);
    }

    private INode addObjectWithDefinition(String name, IGDefEcucElement definition) {
        OperationStatus status = OperationStatus.getOkStatus();
        AbstractSchemaNode definitionNode =
                (AbstractSchemaNode) definition.getInternalObject().getInternalNode();
        AbstractSchemaNode definitionNodeParent = (AbstractSchemaNode) definitionNode.getParent();
        IDataNode parentDataNode = (IDataNode) internalInstance;
        try {
            // When the definition sits inside a list schema, the new node goes into this element's
            // child that is bound to that list, not into this element directly. get() throws
            // NoSuchElementException if no such child exists.
            if (definitionNodeParent instanceof ListSchemaNode) {
                List<IDataNode> boundDataNodeParent = definitionNodeParent
                        .getBoundDataNodes(1);
                parentDataNode = (IDataNode) this.internalInstance.getChilds(1).stream()
                        .filter(boundDataNodeParent::contains).findFirst().get();
            }

            // The node is created from the definition but belongs to no parent until the insert
            // operation below runs.
            IDataNode newChild = definitionNode.newDataNode(name, 0);
            NodeOperationExecutor executor =
                    NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
            SetAttributeOperation operationSetAttribute =
                    new SetAttributeOperation(newChild, IAttributeConstants.ATTR_IMPORT_INFO,
                            new String[] { "@DEF" }, null); //$NON-NLS-1$
            // The import-info attribute is set before insertion; if this fails, the method returns
            // without inserting anything.
            executor.execute(operationSetAttribute, status);
            if (!status.isOk()) {
                ErrorLog.INSTANCE.log(status);
                return null;
            }
            // The node is inserted under the given name at position
            // parentDataNode.getChildNumber(). The inserted child is then read back from the
            // operation rather than taken from newChild.
            InsertChildOperation operationInsertChild = new InsertChildOperation(parentDataNode, newChild, name, null,
                    parentDataNode.getChildNumber(), true, null);
            executor = NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
            executor.execute(operationInsertChild, status);
            if (status.isOk()) {
                return operationInsertChild.getChildNode();
            } else {
                ErrorLog.INSTANCE.log(status);
            }
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return null;
    }

    /**
     * Reformats the stored value as a floating-point literal, with digit separators when
     * requested; a null or empty value gives null.
     */
    @Override
    public String getValue(boolean insertSeparators) {
        String value = getValue();
        if (value != null && !value.isEmpty()) {
            return FloatValues.fromFloatingPoint(value, insertSeparators);
        }
        return null;
    }

    /**
     * Reads the comment from the node chosen by feature: this node for null, the target reference
     * for TARGET, and the context list for CONTEXT_ELEMETS.
     */
    @Override
    public CommentObject getComment(IGConfInstanceReferenceValue.CommentFeature feature) {
        INode node = getNodeForFeature(feature);
        if (node != null) {
            return CommentINodeUtils.getCommentForNode(node);
        }
        return null;
    }

    /**
     * A null or empty comment object removes the comment instead of storing an empty one. If no
     * node is found for the feature, nothing changes.
     */
    @Override
    public void setComment(CommentObject object, IGConfInstanceReferenceValue.CommentFeature feature) {
        INode node = getNodeForFeature(feature);
        if (node != null) {
            if (object != null && !object.getComments().isEmpty()) {
                CommentINodeUtils.setCommentForNode(node, object);
            } else {
                CommentINodeUtils.removeCommentForNode(node);
            }
        }
    }

    /**
     * Returns false when no node is found for the feature; otherwise it returns the removal result
     * from CommentINodeUtils.
     */
    @Override
    public boolean removeComment(IGConfInstanceReferenceValue.CommentFeature feature) {
        INode node = getNodeForFeature(feature);
        if (node != null) {
            return CommentINodeUtils.removeCommentForNode(node);
        }
        return false;
    }

    /**
     * Child comments live on the node found by the path defShortName; a null or empty name targets
     * this node itself.
     */
    @Override
    public CommentObject getCommentOnChild(String defShortName) {
        INode node = getChildListNode(defShortName);
        if (node != null) {
            return CommentINodeUtils.getCommentForNode(node);
        }
        return null;
    }

    /**
     * Same rule as setComment: a null or empty comment object removes the child's comment.
     */
    @Override
    public void setCommentOnChild(CommentObject object, String defShortName) {
        INode node = getChildListNode(defShortName);
        if (node != null) {
            if (object != null && !object.getComments().isEmpty()) {
                CommentINodeUtils.setCommentForNode(node, object);
            } else {
                CommentINodeUtils.removeCommentForNode(node);
            }
        }
    }

    @Override
    public boolean removeCommentOnChild(String defShortName) {
        INode node = getChildListNode(defShortName);
        if (node != null) {
            return CommentINodeUtils.removeCommentForNode(node);
        }
        return false;
    }

    /**
     * Maps a comment feature to the node that carries it. Values other than TARGET and
     * CONTEXT_ELEMETS fall through to null, as does a lookup failure, which is logged.
     */
    private INode getNodeForFeature(IGConfInstanceReferenceValue.CommentFeature feature) {
        try {
            if (feature == null) {
                return this.internalInstance;
            }
            switch (feature) {
                case TARGET:
                    return getTargetNode();
                case CONTEXT_ELEMETS:
                    return getContextElementNode();
                default:
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    /**
     * Same mapping for source features, used by getSourceOnFeature, getSourceOnFeatureMessage and
     * setSourceOnFeature.
     */
    private INode getNodeForFeature(IGConfInstanceReferenceValue.SourceOnFeature feature) {
        try {
            if (feature == null) {
                return this.internalInstance;
            }
            switch (feature) {
                case TARGET:
                    return getTargetNode();
                case CONTEXT_ELEMETS:
                    return getContextElementNode();
                default:
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    /**
     * Resolves the child by path from this node and passes null as the target model, unlike the
     * NO_SYSTEM lookups elsewhere.
     */
    private INode getChildListNode(String defShortName) {
        try {
            if (defShortName == null || defShortName.isEmpty()) {
                return this.internalInstance;
            } else {
                return this.internalInstance.getINodeByPath(defShortName, 1, null);
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    /**
     * A source is reported only when this node has import-info attribute properties. For an
     * instance reference, the type is still read from the target reference child chosen by
     * getNodeForSource.
     */
    @Override
    public EcucSource getSource() {
        if (this.internalInstance.getAttributeProperties(IAttributeConstants.ATTR_IMPORT_INFO) != null) {
            INode node = getNodeForSource();
            return EcucSource.getEcucSource(ImporterInfo.getType(node));
        }
        return null;
    }

    /**
     * Delegates to the inherited default-value lookup on the definition's schema node.
     */
    @Override
    public String getDefaultValue(IGDefParameter<?> definition) {
        ISchemaNode defNode = (ISchemaNode) definition.getInternalObject().getInternalNode();
        return getDefaultValue(defNode);
    }

    /**
     * The source text comes from the same node that getSource reads, so for instance references it
     * is the target reference child's text.
     */
    @Override
    public String getSourceMessage() {
        return NodeValueUtils.getSourceValue(getNodeForSource());
    }

    /**
     * Resolves the child named def with NO_SYSTEM, and a missing child gives null. Unlike
     * getSource, it does not first check for import-info attribute properties.
     */
    @Override
    public EcucSource getSourceOnChild(String def) {
        try {
            INode child = this.internalInstance.getINodeByPath(def, 1,
                    PathPointer.TargetModel.NO_SYSTEM);
            if (child == null) {
                return null;
            }
            return EcucSource.getEcucSource(ImporterInfo.getType(child));
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    /**
     * Same child lookup as getSourceOnChild; the found child is read as an IDataNode for its
     * source text.
     */
    @Override
    public String getSourceOnChildMessage(String def) {
        try {
            INode child = this.internalInstance.getINodeByPath(def, 1,
                    PathPointer.TargetModel.NO_SYSTEM);
            if (child == null) {
                return null;
            }
            return NodeValueUtils.getSourceValue((IDataNode) child);
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    /**
     * Does nothing when the child cannot be found; lookup failures are logged.
     */
    @Override
    public void setSourceOnChild(EcucSource source, String def, String... data) {
        try {
            INode child = this.internalInstance.getINodeByPath(def, 1,
                    PathPointer.TargetModel.NO_SYSTEM);
            if (child != null) {
                setSource(source, child, data);
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
    }

    /**
     * Writes the source to the same node that getSource reads: the target reference child for
     * instance references, otherwise this node.
     */
    @Override
    public void setSource(EcucSource source, String... data) {
        setSource(source, getNodeForSource(), data);
    }

    /**
     * The presence check is on this node, while the type is read from the node chosen by feature;
     * a null feature reads this node.
     */
    @Override
    public EcucSource getSourceOnFeature(IGConfInstanceReferenceValue.SourceOnFeature feature) {
        if (this.internalInstance.getAttributeProperties(IAttributeConstants.ATTR_IMPORT_INFO) != null) {
            INode node = getNodeForFeature(feature);
            return EcucSource.getEcucSource(ImporterInfo.getType(node));
        }
        return null;
    }

    /**
     * There is no presence check here; the node chosen by feature is passed straight to
     * NodeValueUtils.
     */
    @Override
    public String getSourceOnFeatureMessage(IGConfInstanceReferenceValue.SourceOnFeature feature) {
        return NodeValueUtils.getSourceValue((IDataNode) getNodeForFeature(feature));
    }

    @Override
    public void setSourceOnFeature(EcucSource source, IGConfInstanceReferenceValue.SourceOnFeature feature,
            String[] data) {
        setSource(source, getNodeForFeature(feature), data);
    }

    private void setSource(EcucSource source, INode child, String... data) {
        OperationStatus status = OperationStatus.getOkStatus();
        NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(child.getDataModel());
        SetAttributeOperation operation = null;
        switch (source) {
            case MANUALLY:
                operation = new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO, null, null);
                break;
            case DEFAULT:
                operation = new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                        new String[] { "@DEF" }, null); //$NON-NLS-1$
                break;
            case CALCULATED:
            {
                // The data values are attached to the "@CALC" marker, and ImporterInfo.toString
                // builds the single stored string.
                String calcWithData = new ImporterInfo("@CALC", data).toString(); //$NON-NLS-1$
                operation =
                        new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                                new String[] { calcWithData }, null);
                break;
            }
            case PRECONFIGURED_CONF:
                operation = new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                        new String[] { "@PRE" }, null); //$NON-NLS-1$
                break;
            case RECOMENDED_CONF:
                operation = new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                        new String[] { "@REC" }, null); //$NON-NLS-1$
                break;
            case CALCULATED_DEFAULT:
                operation = new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                        new String[] { "@DEF", "@CALC" }, null); //$NON-NLS-1$
                break;
            // IMPORTED needs at least one data element, since data[0] is stored as the importer
            // name.
            case IMPORTED:
                String importerName = data[0];
                operation =
                        new SetAttributeOperation(child, IAttributeConstants.ATTR_IMPORT_INFO,
                                new String[] { importerName }, null);
        }
        // Runs through the executor of the child's own data model, and a non-OK status is logged.
        executor.execute(operation, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Instance references keep their source on the NAME_TARGET_REF child. Other nodes, or a failed
     * lookup, use this node.
     */
    private IDataNode getNodeForSource() {
        if (INodeUtils.isConfInstanceReference(this.internalInstance)) {
            try {
                return (IDataNode) this.internalInstance.getINodeByPath(IAutosarConstants.NAME_TARGET_REF,
                        1, PathPointer.TargetModel.NO_SYSTEM);
            } catch (InvalidOperationException ex) {
                ErrorLog.INSTANCE.log(ex);
            }
        }
        return (IDataNode) this.internalInstance;
    }

    /**
     * Reads the auto attribute as a boolean; a read failure is logged and reported as false.
     */
    @Override
    public boolean isAuto() {
        try {
            return this.internalInstance.getAttributeValueAsBoolean(IAttributeConstants.ATTR_AUTO);
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return false;
    }

    /**
     * Turning auto on uses SetAutoOperation on the value node, while turning it off writes "false"
     * to the attribute directly; both go through the executor.
     */
    @Override
    public void setAuto(boolean value) {
        OperationStatus status = OperationStatus.getOkStatus();
        IOperation operation = null;
        if (value) {
            operation = new SetAutoOperation((IValueNode) this.internalInstance, null);
        } else {
            operation =
                    new SetAttributeOperation(this.internalInstance, IAttributeConstants.ATTR_AUTO,
                            new String[] { Boolean.FALSE.toString() }, null);
        }
        NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
        executor.execute(operation, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Sets the value directly on the ReferenceDataNode instead of through NodeOperationExecutor as
     * setValue does; a non-OK status is logged.
     */
    @Override
    public void setReferenceValue(String valueAsPath) {
        OperationStatus status = OperationStatus.getOkStatus();
        ((ReferenceDataNode) this.internalInstance).setValue(valueAsPath, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }

    /**
     * Returns the first failing check, in order: element not among this definition's children,
     * this element not editable, the inherited canAdd refusing, and finally the multiplicity
     * limit.
     */
    @Override
    public ModificationPermission canAdd(IGConfContainerElement parent, IGDefEcucElement element) {
        if (!getDefinition().getChildren().contains(element)) {
            return getModificationPermissionDefinition();
        }
        if (!isEditable().isAllowed()) {
            return getModificationPermissionEditable();
        }
        ModificationPermission canAdd = canAdd();
        if (canAdd.isFail()) {
            return canAdd;
        }
        return canAddForMultiplicity(parent, element);
    }

    /**
     * Counts existing children bound to element's schema node and refuses once the count reaches
     * the upper multiplicity computed for parent. With an upper limit of 2, two existing children
     * refuse and one allows. The element must be an IGDefMultiplicity.
     */
    private ModificationPermission canAddForMultiplicity(IGConfContainerElement parent, IGDefEcucElement element) {
        int multiplicityCount = getChildrenByEcucDefCount((ISchemaNode) element.getInternalObject().getInternalNode());
        if (multiplicityCount >= ((IGDefMultiplicity) element).getUpperCalcMultiplicity(parent)) {
            return getModificationPermissionMultiplicity();
        }
        return ModificationPermission.PERMISSION_OK;
    }

    /**
     * This builder and the two below share the same reason text and differ only in the
     * ENonModifiableReason code.
     */
    private ModificationPermission getModificationPermissionMultiplicity() {
        ModificationPermissionReason failReason = new ModificationPermissionReason(
                ENonModifiableReason.NO_WRITE_PERMISSION_MULTIPLCITY_CONSTRAIN, "No write permission for the element.");
        return new ModificationPermission(Lists.newArrayList(failReason));
    }

    private ModificationPermission getModificationPermissionDefinition() {
        ModificationPermissionReason failReason = new ModificationPermissionReason(
                ENonModifiableReason.NO_WRITE_PERMISSION_DEFINITION_CONSTRAIN,
                "No write permission for the element.");
        return new ModificationPermission(Lists.newArrayList(failReason));
    }

    private ModificationPermission getModificationPermissionEditable() {
        ModificationPermissionReason failReason = new ModificationPermissionReason(
                ENonModifiableReason.NO_WRITE_PERMISSION_EDITABLE, "No write permission for the element.");
        return new ModificationPermission(Lists.newArrayList(failReason));
    }

    /**
     * Counts children, and items of list children, whose bound schema node is the same object as
     * schemaNode; the comparison is by identity, not equals.
     */
    private int getChildrenByEcucDefCount(ISchemaNode schemaNode) {
        int count = 0;
        // Uses getChilds() without an argument, unlike the getChilds(1) scans above.
        for (INode child : internalInstance.getChilds()) {
            if (INodeUtils.isList(child)) {
                for (INode innerNode : child.getChilds()) {
                    if (((IDataNode) innerNode).getBoundSchemaNode() == schemaNode) {
                        count++;
                    }
                }
                continue;
            }
            if (((IDataNode) child).getBoundSchemaNode() == schemaNode) {
                count++;
            }
        }
        return count;
    }

}
