/*
 * Adapts a wrapped schema node (internalInstance) to the definition side of the model API by
 * reading its attributes and child nodes. Each result is either a wrapped model object, added
 * through addToListIfBaseObjectNotNull or resolved by path through getObjectByPath or
 * getNodeAsPath, or a plain value. Multiplicity getters read min and max and cap them at
 * Integer.MAX_VALUE, which also serves as the "infinite" marker; getCalcMultiplicity may replace
 * the static value with an XPath attribute evaluated for a context element. Most getters catch
 * InvalidOperationException, log it to ErrorLog and return an empty list, null, 1 or false.
 * setWithAuto is the one method that writes, through a SetAttributeOperation run by the data
 * model's executor.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.internal.classic.utils.ConfigVariantUtils;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

import dreisoft.tresos.datamodel2.api.model.CtxtException;
import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import dreisoft.tresos.datamodel2.asc.utility.ASAttribUtility;
import dreisoft.tresos.datamodel2.data.adapter.MapAdapter;
import dreisoft.tresos.datamodel2.data.attribute.AbstractTestAttribute;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.datamodel2.data.attribute.ILengthCheckAttribute;
import dreisoft.tresos.datamodel2.data.attribute.IRegexCheckAttribute;
import dreisoft.tresos.datamodel2.data.attribute.XPathAttribute;
import dreisoft.tresos.datamodel2.data.node.IAttributeConstants;
import dreisoft.tresos.datamodel2.data.node.IDataNode;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.PathPointer;
import dreisoft.tresos.datamodel2.data.node.types.ContainerSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ListSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import dreisoft.tresos.datamodel2.data.operations.NodeOperationExecutor;
import dreisoft.tresos.datamodel2.data.operations.SetAttributeOperation;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * {@link ClassicBaseModelHandler} for the classic model, handling the definition (IGDef*) objects.
 */
public class ClassicDefModelHandler extends ClassicBaseModelHandler implements IDefModelHandler {

    /**
     * Marks standard definition paths. getVendorSpecificDestinations uses it to split off a
     * relative path, and the package search uses it to skip packages under this prefix.
     */
    private static final String AUTOSAR_ECUC_DEFS_PREFIX = "/AUTOSAR/EcucDefs/";
    /**
     * Joins the individual destination-context tests into one string, so two tests "A" and "B"
     * give "A B".
     */
    private static final String DESTINATION_CONTEXT_SEPARATOR = " ";

    /**
     * Most methods cast the wrapped node to ISchemaNode, and getForeignReferenceReferencableNodes
     * casts it to ReferenceSchemaNode. A node of another type makes those calls throw
     * ClassCastException.
     */
    public ClassicDefModelHandler(final INode internalInstance) {
        super(internalInstance);
    }

    @Override
    public List<IGConfElement> getAllEcuCElements() {
        final List<IGConfElement> result = new ArrayList<>();
        // Every data node bound to this schema node is passed to the helper as a candidate
        // IGConfElement.
        final List<IDataNode> dataNodes = ((ISchemaNode) internalInstance).getBoundDataNodes(1);
        for (final IDataNode dataNode : dataNodes) {
            addToListIfBaseObjectNotNull(result, dataNode, IGConfElement.class);
        }
        return result;
    }

    @Override
    public List<IGDefReference> getDefReferences() {
        final List<IGDefReference> result = new ArrayList<>();
        try {
            // A list child is searched one level deeper, so references held inside list nodes are
            // found as well as direct ones; deeper nesting is not visited. An exception stops the
            // loop, and the references collected so far are still returned.
            for (final INode child : internalInstance.getChilds(1)) {
                if (INodeUtils.isList(child)) {
                    for (final INode innerNode : child.getChilds(1)) {
                        if (INodeUtils.isDefReferenceNode(innerNode)) {
                            addToListIfBaseObjectNotNull(result, innerNode, IGDefReference.class);
                        }
                    }
                } else {
                    if (INodeUtils.isDefReferenceNode(child)) {
                        addToListIfBaseObjectNotNull(result, child, IGDefReference.class);
                    }
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return result;
    }

    @Override
    public List<IGDefParameter<?>> getDefParameters() {
        final List<IGDefParameter<?>> ret = new ArrayList<>();
        try {
            // Uses the same traversal as getDefReferences (direct children plus the children of
            // list nodes), but filters for parameter nodes instead.
            for (final INode child : internalInstance.getChilds(1)) {
                if (INodeUtils.isList(child)) {
                    for (final INode innerNode : child.getChilds(1)) {
                        if (INodeUtils.isDefParameterNode(innerNode)) {
                            addToListIfBaseObjectNotNull(ret, innerNode, IGDefParameter.class);
                        }
                    }
                } else {
                    if (INodeUtils.isDefParameterNode(child)) {
                        addToListIfBaseObjectNotNull(ret, child, IGDefParameter.class);
                    }
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return ret;
    }

    @Override
    public int getLowerMultiplicity() {
        // If the min attribute cannot be read, the logged exception leaves this default of 1 in
        // place.
        long lowerMultiplicity = 1;
        final ISchemaNode schemaNode = (ISchemaNode) internalInstance;
        try {
            lowerMultiplicity = ASAttribUtility.getMin(schemaNode);
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        // The value is capped at Integer.MAX_VALUE, so a very large minimum does not wrap around
        // when narrowed to int.
        return saturateLongToIntegerMax(lowerMultiplicity);
    }

    /**
     * Caps values above Integer.MAX_VALUE at Integer.MAX_VALUE, so 4294967296 becomes 2147483647;
     * values inside the int range pass through unchanged.
     */
    private int saturateLongToIntegerMax(final long longValue) {
        return longValue > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) longValue;
    }

    @Override
    public int getUpperMultiplicity() {
        long upperMultiplicity = 1;
        final ISchemaNode schemaNode = (ISchemaNode) internalInstance;
        try {
            upperMultiplicity = ASAttribUtility.getMax(schemaNode);
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return saturateLongToIntegerMax(upperMultiplicity);
    }

    @Override
    public boolean getInfiniteUpperMultiplicity() {
        // Any maximum at or above Integer.MAX_VALUE counts as infinite because of the cap. A read
        // failure yields 1, which is reported as finite.
        return getUpperMultiplicity() == Integer.MAX_VALUE;
    }

    @Override
    public List<IGDefParamContainer> getIGDefParamContainers() {
        final List<IGDefParamContainer> returnList = new ArrayList<>();
        try {
            final List<INode> childs = this.internalInstance.getChilds(1);
            for (final INode child : childs) {
                // Only direct ContainerSchemaNode children are taken. Unlike the reference and
                // parameter getters, list children are not entered.
                if (child instanceof ContainerSchemaNode) {
                    addToListIfBaseObjectNotNull(returnList, child, IGDefParamContainer.class);
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return returnList;
    }

    @Override
    public Boolean getRequiresIndex() {
        final INode node = this.internalInstance;
        // Returns a three-valued result: null when the attribute is absent or cannot be read,
        // otherwise its boolean value.
        final IAttribute attribute = node.getAttribute(IAutosarConstants.ATTR_REQUIRES_INDEX);
        if (attribute != null) {
            try {
                return attribute.getValueAsBoolean(node);
            } catch (final InvalidOperationException ex) {
                ErrorLog.INSTANCE.log(ex);
            }
        }
        return null;
    }

    @Override
    public Long getMinLength() {
        final IAttribute attrib = ((ISchemaNode) internalInstance)
                .getDataAttribute(IAttributeConstants.ATTR_INVALID);
        // The length bounds live on the invalid-check attribute. If that attribute is missing or
        // is not a length check, no bound is reported.
        if (!(attrib instanceof ILengthCheckAttribute)) {
            return null;
        }
        final long minLength = ((ILengthCheckAttribute) attrib).getMinLength();
        // -1 means no minimum is set and is returned as null.
        return minLength == -1 ? null : minLength;
    }

    @Override
    public Long getMaxLength() {
        final IAttribute attrib = ((ISchemaNode) internalInstance)
                .getDataAttribute(IAttributeConstants.ATTR_INVALID);
        if (!(attrib instanceof ILengthCheckAttribute)) {
            return null;
        }
        final long maxLength = ((ILengthCheckAttribute) attrib).getMaxLength();
        // -1 means no maximum is set and is returned as null.
        return maxLength == -1 ? null : maxLength;
    }

    @Override
    public <T extends Comparable<T>> T getMinValue(final Class<T> requiredType) {
        // Delegates to the base-class helper, with the wrapped node cast to a schema node.
        return getMinValue((ISchemaNode) internalInstance, requiredType);
    }

    @Override
    public <T extends Comparable<T>> T getMaxValue(final Class<T> requiredType) {
        // Same delegation as getMinValue, for the upper bound.
        return getMaxValue((ISchemaNode) internalInstance, requiredType);
    }

    @Override
    public int getLowerCalcMultiplicity(final IGBaseObject contextElement) {
        // Resolves the min multiplicity, possibly evaluated for the given context element.
        return getCalcMultiplicity(contextElement, IAutosarConstants.ATTR_MIN);
    }

    /**
     * Starts from the static lower or upper multiplicity. Module definitions return that value
     * directly. Otherwise, if this node or its parent is a list whose data attribute of the given
     * name is an XPath attribute, that attribute is evaluated on the context element's child named
     * like this definition. A definition element passed as context is always rejected, and any
     * attribute name other than ATTR_MIN or ATTR_MAX throws.
     */
    private int getCalcMultiplicity(final IGBaseObject contextElement, final String attributeName) {
        if (contextElement instanceof IGDefEcucElement) {
            throw new IllegalArgumentException(
                    "Context element type not allowed: " + contextElement.getClass().getSimpleName());
        }

        // The static value computed here is the fallback for every path below that does not return
        // an evaluated XPath value.
        int multiplicity = -1;
        if (IAutosarConstants.ATTR_MIN.equals(attributeName)) {
            multiplicity = getLowerMultiplicity();
        } else if (IAutosarConstants.ATTR_MAX.equals(attributeName)) {
            multiplicity = getUpperMultiplicity();
        } else {
            throw new IllegalArgumentException("Unexpected attribute type, expected: " + IAutosarConstants.ATTR_MIN
                    + " or " + IAutosarConstants.ATTR_MAX);
        }

        final ISchemaNode schemaNode = (ISchemaNode) internalInstance;
        IAttribute dataAttribute = null;
        // Module definitions return before the context element is used, so a null context is
        // accepted for them.
        if (IAutosarConstants.TYPE_MODULE_DEF.equals(schemaNode.getNodeType())) {
            return multiplicity;
        }

        ListSchemaNode lst = null;
        if (schemaNode instanceof ListSchemaNode) {
            lst = (ListSchemaNode) schemaNode;
        }
        // When this node and its parent are both lists, the parent's attribute is the one
        // consulted.
        if (schemaNode.getParent() instanceof ListSchemaNode) {
            lst = (ListSchemaNode) schemaNode.getParent();
        }
        if (lst != null) {
            dataAttribute = lst.getDataAttribute(attributeName);
        }
        // Only an XPath attribute is evaluated. A fixed attribute, or no list at all, keeps the
        // static multiplicity even when a context element is given.
        if (dataAttribute instanceof XPathAttribute) {
            if (contextElement == null) {
                throw new IllegalArgumentException("Unexpected context element: null");
            }
            // The context element's internal node is the starting point, and the child looked up
            // there carries this definition's name.
            final INode contextNode = (INode) contextElement.getInternalObject().getInternalNode();
            try {
                final INode childNode = contextNode.getINodeByPath(internalInstance.getName(),
                        1, null);
                // The evaluated long is cast straight to int.
                return (int) dataAttribute.getValueAsLong(childNode);
            } catch (final InvalidOperationException ex) {
                // If evaluation fails, it is logged and the static multiplicity from above is
                // returned instead.
                ErrorLog.INSTANCE.log(ex);
            }
        }
        return multiplicity;
    }

    @Override
    public List<IGDefParamEnumLiteral> getLiterals() {
        final List<IGDefParamEnumLiteral> result = new ArrayList<>();
        final ISchemaNode enumNode = (ISchemaNode) internalInstance;
        // The enum's literals are its range values; each name is turned into a literal node by
        // createLiteralNode and then wrapped.
        for (final String literalName : getRangeValues(enumNode)) {
            final INode literalNode = createLiteralNode(enumNode, literalName);
            addToListIfBaseObjectNotNull(result, literalNode, IGDefParamEnumLiteral.class);
        }
        return result;
    }

    @Override
    public List<IGDefContainer> getDestinations() {
        final List<IGDefContainer> result = new ArrayList<>();
        try {
            // retrieve the assigned destination paths
            final String[] destinations = ((ISchemaNode) internalInstance)
                    .getDataAttributeValueAsStringArray(IAutosarConstants.ATTR_REF);

            // collect the destination containers from iterated destinations
            if (destinations != null) {
                // Null or empty paths are skipped. Paths that do not resolve to an object are
                // dropped, so the result may be shorter than the attribute array.
                for (final String destinationPath : destinations) {
                    if (destinationPath == null || destinationPath.isEmpty()) {
                        continue;
                    }
                    // The cast throws ClassCastException if a path resolves to an object that is
                    // not an IGDefContainer.
                    final IGDefContainer destination = (IGDefContainer) getObjectByPath(destinationPath);
                    if (destination != null) {
                        result.add(destination);
                    }
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return result;
    }

    @Override
    public IGDefContainer getDestination() {
        try {
            // Unlike getDestinations, the ref attribute is read as a single string and resolved as
            // one path. A missing attribute returns null without a lookup.
            final IAttribute attribute = ((ISchemaNode) internalInstance)
                    .getDataAttribute(IAutosarConstants.ATTR_REF);
            if (attribute == null) {
                return null;
            }
            final String stringValue = attribute.getValueAsString(internalInstance);
            return (IGDefContainer) getObjectByPath(stringValue);
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    @Override
    public int getUpperCalcMultiplicity(final IGBaseObject contextElement) {
        return getCalcMultiplicity(contextElement, IAutosarConstants.ATTR_MAX);
    }

    @Override
    public IGDefParamContainer getDestinationURI() {
        try {
            final String path = ((ISchemaNode) internalInstance)
                    .getDataAttributeValueAsString(IAttributeConstants.ATTR_REF);
            // A missing or empty path returns null without attempting a lookup.
            if (path == null || path.isEmpty()) {
                return null;
            }
            return (IGDefParamContainer) getObjectByPath(path);
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    @Override
    public List<IGDefContainer> getVendorSpecificDestinations() {
        final List<IGDefContainer> result = new ArrayList<>();
        try {
            // retrieve the assigned destination paths
            final String[] destinations = ((ISchemaNode) internalInstance)
                    .getDataAttributeValueAsStringArray(IAttributeConstants.ATTR_REF);

            // collect the destination containers from iterated destinations
            if (destinations != null) {
                for (final String destinationPath : destinations) {
                    // A standard path is re-rooted: "/AUTOSAR/EcucDefs/Can/CanGeneral" becomes
                    // "Can/CanGeneral", which is then searched for in packages outside the
                    // standard prefix. Any other path is resolved directly as an ASPath.
                    if (destinationPath != null && destinationPath.contains(AUTOSAR_ECUC_DEFS_PREFIX)) {
                        final String relativePath = destinationPath.substring(
                                destinationPath.indexOf(AUTOSAR_ECUC_DEFS_PREFIX) + AUTOSAR_ECUC_DEFS_PREFIX.length());
                        // The vendor search starts at the data model's AUTOSAR root node.
                        final INode autosarRootNode = internalInstance.getDataModel().getAutosarRootNode();

                        result.addAll(getVendorSpecificContainerDef(relativePath, autosarRootNode));
                    } else {
                        final INode node = getNodeAsPath(destinationPath, "ASPath");
                        if (node != null) {
                            // A resolved node is added only if it wraps to an IGDefContainer.
                            addToListIfBaseObjectNotNull(result, node, IGDefContainer.class);
                        }
                    }
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return result;
    }

    /**
     * Finds in all packages of the given package parent a container definition identified by the given shortName path.
     *
     * @param shortNamePath the path with the short name identifier for the containers which should be collected
     * @param packParent the package node where the search is to be started
     * @return reference containers identified by the given short name path
     */
    private List<IGDefContainer> getVendorSpecificContainerDef(final String shortNamePath, final INode packParent) {
        final List<IGDefContainer> result = new ArrayList<>();
        try {
            // At each level, only the first child of the top-level-packages type is used. If there
            // is none, the recursion ends at this node with an empty list.
            final Optional<INode> topLevelPackageOptional = packParent.getChilds(1).stream()
                    .filter(c -> IAutosarConstants.TYPE_DATA_TOP_LEVEL_PACKAGES.equals(c.getNodeType())).findFirst();

            if (!topLevelPackageOptional.isPresent()) {
                return result;
            }
            final List<INode> packages = topLevelPackageOptional.get().getChilds(1).stream()
                    .filter(c -> IAutosarConstants.TYPE_DATA_AR_PACKAGE.equals(c.getNodeType()))
                    .collect(Collectors.toList());

            for (final INode packageNode : packages) {
                try {
                    // A package whose own path contains the standard prefix is not probed. For a
                    // package at "/Vendor" and the relative path "Can/CanGeneral", the probed path
                    // is "/Vendor/Can/CanGeneral".
                    if (!packageNode.getPathOfNode("ASPath").contains(AUTOSAR_ECUC_DEFS_PREFIX)) {
                        final String path = packageNode.getPathOfNode("ASPath") + "/"
                                + shortNamePath;
                        final INode node = getNodeAsPath(path, "ASPath");
                        if (node != null) {
                            addToListIfBaseObjectNotNull(result, node, IGDefContainer.class);
                        }
                    }
                } catch (final CtxtException ex) {
                    // Errors are caught per package, so one failing package does not stop the
                    // search in its siblings or its sub-packages.
                    ErrorLog.INSTANCE.log(ex);
                } catch (final InvalidOperationException ex) {
                    ErrorLog.INSTANCE.log(ex);
                }
                // Sub-packages are searched whether or not this package was probed, so the
                // contents of skipped standard packages are still visited.
                final List<IGDefContainer> containerDefsSubPack = getVendorSpecificContainerDef(shortNamePath,
                        packageNode);
                if (!containerDefsSubPack.isEmpty()) {
                    result.addAll(containerDefsSubPack);
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return result;
    }

    @Override
    public String getDefaultValue() {
        // Delegates to the base-class helper for the wrapped schema node.
        return getDefaultValue((ISchemaNode) internalInstance);
    }

    @Override
    public String getDestinationType() {
        final INode node = internalInstance;
        String destType = null;
        try {
            // For instance reference definitions, the type comes from the ref attribute of the
            // target-ref child. Other definitions use the destination-type attribute and fall back
            // to the ref data attribute when it is absent.
            if (IAutosarConstants.TYPE_INSTANCE_REFERENCE_DEF.equals(node.getNodeType())) {
                final INode target = internalInstance.getINodeByPath(IAutosarConstants.NAME_TARGET_REF,
                        1, null);
                if (target != null) {
                    destType = ((ISchemaNode) target)
                            .getDataAttributeValueAsString(IAutosarConstants.ATTR_REF);
                }
            } else {
                IAttribute attribute = node.getAttribute(IAutosarConstants.ATTR_DESTINATION_TYPE);
                if (attribute == null) {
                    attribute = ((ISchemaNode) node).getDataAttribute(IAutosarConstants.ATTR_REF);
                }
                if (attribute != null) {
                    destType = attribute.getValueAsString(node);
                }
            }

        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        if (destType != null) {
            // The type part is removed from the collected string before it is returned.
            destType = PathPointer.getWithoutType(destType);
        }
        return destType;
    }

    @Override
    public String getRegularExpression() {
        final IAttribute attrib = ((ISchemaNode) internalInstance)
                .getDataAttribute(IAttributeConstants.ATTR_INVALID);
        if (attrib instanceof IRegexCheckAttribute) {
            final IRegexCheckAttribute invalidAttribute = (IRegexCheckAttribute) attrib;
            final String[] falseValueRegexes = invalidAttribute.getFalseValueRegexes();
            // Only the first false-value regex is reported; any further entries are ignored. An
            // empty or null array gives null.
            if (falseValueRegexes != null && falseValueRegexes.length > 0) {
                return falseValueRegexes[0];
            }
        }
        return null;
    }

    @Override
    public Boolean getChildEnableDefault() {
        try {
            final IAttribute dataAttribute = ((ISchemaNode) internalInstance)
                    .getDataAttribute(IAttributeConstants.ATTR_ENABLE);
            if (dataAttribute == null) {
                return null;
            }
            final String value = dataAttribute.getValueAsString(internalInstance);
            // An empty value is treated as unset and returns null, before any boolean conversion
            // is attempted.
            if (value == null || value.isEmpty()) {
                return null;
            }
            return dataAttribute.getValueAsBoolean(internalInstance);
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    @Override
    public IGDefReference getDefReference(final String name) {
        // Rebuilds the whole reference list on each call and returns the first match by short
        // name. A null name throws NullPointerException.
        final List<IGDefReference> defReferences = getDefReferences();
        for (final IGDefReference def : defReferences) {
            if (name.equals(def.getShortName())) {
                return def;
            }
        }
        return null;
    }

    @Override
    public IGDefParameter<?> getDefParameter(final String name) {
        // Rebuilds the whole parameter list on each call and returns the first match by short
        // name. A null name throws NullPointerException.
        final List<IGDefParameter<?>> defParams = getDefParameters();
        for (final IGDefParameter<?> param : defParams) {
            if (name.equals(param.getShortName())) {
                return param;
            }
        }
        return null;
    }

    @Override
    public List<EGDefEcucConfigurationVariantEnum> getSupportedConfigVariants() {
        final List<EGDefEcucConfigurationVariantEnum> result = new ArrayList<>();

        try {
            // The configuration-variant child's range strings are converted to ConfigVariant
            // values and then mapped to the API enum. A missing child gives an empty list.
            final INode variantNode = MapAdapter.getChild(internalInstance,
                    IAutosarConstants.NAME_CONFIG_VARIANT, 1);
            if (variantNode != null) {
                final String[] range = getRangeValues((ISchemaNode) variantNode);
                final ImplConfigClassAttribute.ConfigVariant[] configVariants =
                        ImplConfigClassAttribute.ConfigVariant.getFromStrings(range);
                for (final ImplConfigClassAttribute.ConfigVariant configVariant : configVariants) {
                    result.add(ConfigVariantUtils.getEGDefEcucConfigurationVariantEnum(configVariant));
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }

        return result;
    }

    @Override
    public String getDestinationContext() {
        String retDestinationContext = null;

        try {
            // Only instance reference definitions have a destination context; every other node
            // type returns null.
            if (IAutosarConstants.TYPE_INSTANCE_REFERENCE_DEF
                    .equals(internalInstance.getNodeType())) {
                final INode node = internalInstance.getINodeByPath(
                        IAutosarConstants.NAME_CONTEXT_LIST, 1, null);
                if (node != null) {
                    retDestinationContext = getDestinationContextFromValidNode(node);
                }
            }
        } catch (final InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return retDestinationContext;
    }

    private String getDestinationContextFromValidNode(final INode node) {
        final IAttribute attrib = ((ISchemaNode) node)
                .getDataAttribute(IAutosarConstants.ATTR_DESTINATION_CONTEXT);
        // The attribute is wrapped in a one-element stream so its tests can be flattened. Their
        // test strings are joined with spaces, and no tests at all yields null rather than an
        // empty string.
        if (attrib instanceof AbstractTestAttribute) {
            final String concatenatedDestinations =
                    Arrays.asList((AbstractTestAttribute) attrib).stream()
                            .flatMap(singleTestAttrib -> Arrays.stream(singleTestAttrib.getTests()))
                            .collect(Collectors.toList()).stream()
                            .map(AbstractTestAttribute.AutomaticAttributeTest::getTest)
                            .collect(Collectors.joining(DESTINATION_CONTEXT_SEPARATOR));
            return concatenatedDestinations.isEmpty() ? null : concatenatedDestinations;
        }
        return null;
    }

    @Override
    public List<IIdentifiable> getForeignReferenceReferencableNodes() {
        final List<IIdentifiable> result = new ArrayList<>();
        // This method requires the wrapped node to be a ReferenceSchemaNode.
        final ReferenceSchemaNode referenceSchemaNode = (ReferenceSchemaNode) internalInstance;
        try {
            // Uses the first bound data node as the reference instance. With no bound node, the
            // empty result is returned.
            final List<IDataNode> boundDataNodes = referenceSchemaNode.getBoundDataNodes(1);
            if (boundDataNodes.isEmpty()) {
                return result;
            }
            final IDataNode referenceNode = boundDataNodes.get(0);
            // The referencable nodes are computed relative to the first bound data node only; any
            // further bound nodes are not consulted.
            final List<IDataNode> dataNodes = referenceSchemaNode.getReferencableNodes(referenceNode);
            if (dataNodes != null) {
                for (final IDataNode dataNode : dataNodes) {
                    addToListIfBaseObjectNotNull(result, dataNode, IIdentifiable.class);
                }
            }
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return result;
    }

    @Override
    public boolean isWithAuto() {
        try {
            // The result is unboxed to boolean. A read failure is logged and gives false.
            return (boolean) this.internalInstance.getAttributeValueAsBoolean(IAttributeConstants.ATTR_WITH_AUTO);
        } catch (InvalidOperationException e) {
            ErrorLog.INSTANCE.log(e);
        }
        return false;
    }

    @Override
    public void setWithAuto(boolean value) {
        // The status starts as OK and is updated by the executor. A failure is logged, not thrown,
        // so callers cannot tell that the write did not happen.
        final OperationStatus status = OperationStatus.getOkStatus();
        final SetAttributeOperation operation = new SetAttributeOperation(this.internalInstance, IAttributeConstants.ATTR_WITH_AUTO,
                new String[] { Boolean.toString(value) }, null);
        final NodeOperationExecutor executor = NodeOperationExecutor.getExecutor(this.internalInstance.getDataModel());
        executor.execute(operation, status);
        if (!status.isOk()) {
            ErrorLog.INSTANCE.log(status);
        }
    }
}
