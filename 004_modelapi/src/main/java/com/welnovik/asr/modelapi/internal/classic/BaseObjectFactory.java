/*
 * BaseObjectFactory turns tresos data model nodes into model API objects that implement
 * IGBaseObject, choosing one concrete class per node. It is a lazily created singleton, and
 * getOrCreateBaseObject hands it to ModelApiFactory, which calls create when it needs a new object
 * for a node. create first wraps the node in a ClassicModelObject, then splits schema (definition)
 * nodes, which become GDef types, from all other nodes, which become conf, package, system or root
 * objects. Inside each branch, instanceof tests, node type constants and INodeUtils predicates are
 * tried in a fixed order and the first match wins. Nodes that match nothing return null, with a
 * warning logged unless they are lists or system nodes.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfChoiceContainer;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfInstanceReferenceValue;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfModule;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfParameterAddInfo;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfParameterBoolean;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfParameterFloat;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfParameterInteger;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfParameterTextual;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GConfReferenceValue;
import com.welnovik.asr.modelapi.internal.ecuc.conf.GParamConfContainer;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefChoiceContainer;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefModule;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamAddInfo;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamBoolean;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamContainer;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamEnum;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamEnumLiteral;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamFloat;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamFunctionName;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamInteger;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamLinkerSymbol;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamMultilineString;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefParamString;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceChoice;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceForeign;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceInstance;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceRef;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceSymbolicName;
import com.welnovik.asr.modelapi.internal.ecuc.def.GDefReferenceURI;
import com.welnovik.asr.modelapi.internal.generic.GSystemIdentifiableObject;
import com.welnovik.asr.modelapi.internal.generic.IModelApiFactoryCreator;
import com.welnovik.asr.modelapi.internal.generic.ModelApiFactory;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.arpackage.ARPackageImpl;

import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.data.node.AbstractVariableSchemaNode;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ChoiceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ChoiceSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.ContainerDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceDataNode;
import dreisoft.tresos.datamodel2.data.node.types.ReferenceSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.UriReferenceSchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.VariableDataNode;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.errorlog.entry.ErrorLogEntry;
import dreisoft.tresos.lib2.errorlog.entry.StringErrorLogEntry;

/**
 * Factory implementation by covering the basic types of {@link IGBaseObject}.
 *
 */
public final class BaseObjectFactory implements IModelApiFactoryCreator<IGBaseObject, INode> {

    /**
     * Initialization on Demand Holder
     *
     */
    private static class InstanceHolder {

        /**
         *  The static final field will be initialized the first time it is used.
         */
        final static BaseObjectFactory heldInstance = createInstance();

        /**
         * Create an instance of the held singleton.
         *
         * @return the new instance
         */
        private static BaseObjectFactory createInstance() {

            // This is the only place the private constructor is called, so one instance exists for
            // the class loader that loads InstanceHolder.
            return new BaseObjectFactory();
        }
    }

    /**
     * Instantiates a new base object factory.
     */
    private BaseObjectFactory() {

        // Do nothing, this is a singleton.
    }

    /**
     * Returns the singleton instance.
     *
     * @return the instance
     */
    public static BaseObjectFactory getInstance() {

        // InstanceHolder is initialised on the first call here, and the JVM's class initialisation
        // runs createInstance once even under concurrent first calls, so no synchronisation is
        // needed.
        return InstanceHolder.heldInstance;
    }

    /**
     * Returns the object held by the model API factory for the node, creating it with this
     * factory if needed.
     *
     * @param node the node to find a suitable object for
     * @return the suitable inheriting object of IGBaseObject
     */
    public static IGBaseObject getOrCreateBaseObject(INode node) {

        // The singleton is passed as the creator, and ModelApiFactory decides whether create below
        // is called for this node.
        return ModelApiFactory.getInstance().getOrCreate(node, BaseObjectFactory.getInstance());
    }

    /**
     * Creates the model object matching the kind of the node; logs a warning and returns null if
     * none fits.
     */
    @Override
    public IGBaseObject create(INode node) {

        // The node type string is read once and compared against IAutosarConstants values in both
        // the definition and the configuration branches.
        final String nodeType = node.getNodeType();
        // The wrapper is built before any type test, and every returned object except ClassicImpl
        // shares it; on the null path it is simply dropped.
        final ClassicModelObject<?> wrappedInstance = new ClassicModelObject<INode>(node);

        // Schema nodes describe definitions and map to GDef classes; every other node takes the
        // else branch starting with the enum literal test.
        if (node instanceof ISchemaNode) {

            // Within reference schema nodes the URI subtype is tested first, so a URI reference
            // never reaches the foreign, choice, symbolic name or plain reference cases.
            if (node instanceof ReferenceSchemaNode) {

                if (node instanceof UriReferenceSchemaNode) {

                    return new GDefReferenceURI(wrappedInstance);
                }
                else if (INodeUtils.isReferenceForignNode(node)) {

                    return new GDefReferenceForeign(wrappedInstance);

                }
                else if (INodeUtils.isDefReferenceChoice((ISchemaNode)node)) {

                    return new GDefReferenceChoice(wrappedInstance);
                }
                else if (INodeUtils.isDefReferenceSymbolicName((ISchemaNode)node)) {

                    return new GDefReferenceSymbolicName(wrappedInstance);
                }
                else {

                    // A reference schema node that none of the checks above claims becomes a plain
                    // reference definition.
                    return new GDefReferenceRef(wrappedInstance);
                }
            }
            else if (INodeUtils.isDefReferenceInstanceNode(node)) {

                return new GDefReferenceInstance(wrappedInstance);
            }
            else if (node instanceof AbstractVariableSchemaNode) {

                // The first predicate that holds decides the class, so moving a test can change
                // the type of a node that satisfies two predicates. A variable schema node that
                // matches none of them leaves this chain without returning and reaches the null
                // path at the end.
                if (INodeUtils.isEnumParamDef(node)) {

                    return new GDefParamEnum(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterFunctionNameNode(node)) {

                    return new GDefParamFunctionName(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterLinkerSymbolNode(node)) {

                    return new GDefParamLinkerSymbol(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterMultiLineStringNode(node)) {

                    return new GDefParamMultilineString(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterStringNode(node)) {

                    return new GDefParamString(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterAddInfoNode(node)) {

                    return new GDefParamAddInfo(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterIntegerNode(node)) {

                    return new GDefParamInteger(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterFloatNode(node)) {

                    return new GDefParamFloat(wrappedInstance);

                }
                else if (INodeUtils.isDefParameterBooleanNode(node)) {

                    return new GDefParamBoolean(wrappedInstance);
                }
            }
            else if (IAutosarConstants.TYPE_MODULE_DEF.equals(nodeType)) {

                return new GDefModule(wrappedInstance);
            }
            else if (node instanceof ChoiceSchemaNode) {

                // Choice schema nodes are tested after the module test, so a node whose type is
                // the module definition type becomes a GDefModule even if it is also a choice
                // schema node.
                return new GDefChoiceContainer(wrappedInstance);
            }
            else if (INodeUtils.isDefInstanceReference(node)) {
                
                return new GDefReferenceInstance(wrappedInstance);

            }
            else {

                // Any schema node not caught above, including plain containers, falls back to a
                // container definition, so the schema branch returns null only through the
                // variable case.
                return new GDefParamContainer(wrappedInstance);
            }
        }
        else {

            // The enum literal, system referrable, package and root tests run before any data node
            // class test, so a node that passes one of them never becomes a conf object.
            if (INodeUtils.isEnumLiteralDef(node)) {

                return new GDefParamEnumLiteral(wrappedInstance);
            }
            else if (INodeUtils.isSystemReferrableNode(node)) {

                return new GSystemIdentifiableObject(wrappedInstance);
            }
            else if (INodeUtils.isARPackage(node)) {

                return new ARPackageImpl(wrappedInstance);
            }
            else if (INodeUtils.isRootNode(node)) {

                // The root object is built from the raw node rather than the shared wrapper.
                return new ClassicImpl(node);

            }
            else if (node instanceof ContainerDataNode) {
            
                // For container data nodes the module configuration type is tested by string
                // first; a container that matches none of the three tests falls through to the
                // null path.
                if (IAutosarConstants.TYPE_DATA_MODULE_CONFIGURATION.equals(nodeType)) {
    
                    return new GConfModule(wrappedInstance);
                }
                else if (INodeUtils.isConfInstanceReference(node)) {
    
                    return new GConfInstanceReferenceValue(wrappedInstance);
                }
                else if (INodeUtils.isParamConfContainer(node)) {
    
                    return new GParamConfContainer(wrappedInstance);
                }
            }           
            else if (node instanceof ReferenceDataNode) {
    
                // Every reference data node that passed none of the earlier tests becomes a
                // reference value; no further test is made.
                return new GConfReferenceValue(wrappedInstance);

            }
            else if (node instanceof VariableDataNode) {
    
                // Boolean, integer and float are told apart by node type string; textual and
                // additional info values are found by predicate only after those three have
                // failed.
                if (IAutosarConstants.TYPE_BOOLEAN.equals(nodeType)) {

                    return new GConfParameterBoolean(wrappedInstance);
                }
                else if (IAutosarConstants.TYPE_INTEGER.equals(nodeType)) {

                    return new GConfParameterInteger(wrappedInstance);
                }
                else if (IAutosarConstants.TYPE_FLOAT.equals(nodeType)) {

                    return new GConfParameterFloat(wrappedInstance);
                }
                else if (INodeUtils.isConfParamTextualNode(node)) {

                    return new GConfParameterTextual(wrappedInstance);
                }
                else if (INodeUtils.isConfParamAddInfoNode(node)) {

                    return new GConfParameterAddInfo(wrappedInstance);
                }
            }
            else if (node instanceof ChoiceDataNode) {
        
                return new GConfChoiceContainer(wrappedInstance);
            }            
        }
        // Lists and system nodes may legitimately have no wrapper, so they return null without a
        // log entry; any other unmatched node adds a warning to the shared ErrorLog.
        if (!INodeUtils.isList(node) && !INodeUtils.isSystemNode(node)) {

            ErrorLogEntry logEntry = new StringErrorLogEntry(
                    "cannot create IGBaseObject yet for the node " + node, "WARNING");
            ErrorLog.INSTANCE.log(logEntry);
        }
        // A null result means no wrapper type fits this node, so callers of create and of
        // getOrCreateBaseObject have to check for null before using the result.
        return null;
    }
}
