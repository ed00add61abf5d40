package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionVariablePrototype;
import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.InvalidationPolicy;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.SenderRecArrayElementMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TriggerIPduSendCondition;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.swmapping.SwcToEcuMapping;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndTransformationDescription;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EbUtil {

    private static void deleteObjectIntern(SoAdRoutingGroup object, boolean verbose) {

        // Copy the children and collect the referrers before deleting, because delete detaches the
        // object and its live lists would then be empty or change while being iterated.
        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        // The routing group goes first, so the recursive deletions below no longer find it among
        // their own references.
        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {

            // Socket PDU identifiers, consumed event groups and event handlers go away along with
            // the group. Conditional FIBEX references are left alone, and any other referrer type
            // is only reported.
            if (ref instanceof SocketConnectionIpduIdentifier) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof FibexElementRefConditional) {
                // nothing to do
            } else if (ref instanceof ConsumedEventGroup) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof EventHandler) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }

        }
    }

    private static void deleteObjectIntern(SocketConnectionBundle object, boolean verbose) {
        object.getSoAdConfig();

        // Take a snapshot of the contents now, while the bundle is still intact.
        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        object.getServerPort();
        object.setServerPort(null);

        // A bundle can be split over several fragments, so the connections and PDUs are cleared in
        // every fragment. Clearing only one would leave contained elements alive in the others.
        for (SocketConnectionBundle fragment : getAllFragments(object)) {
            fragment.getBundledConnections().clear();
            fragment.getPdus().clear();
        }
        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        // Any object still referring to the bundle is only logged and never deleted.
        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(SocketConnection object, boolean verbose) {
        SocketConnectionBundle parent = getAncestor(object, SocketConnectionBundle.class);

        List<EObject> childs = new ArrayList<>(object.eContents());
        Set<EObject> refs = findAllReferences(object);

        object.getClientPort();
        object.setClientPort(null);

        // Clear the PDUs in every fragment of the connection, so that no split part keeps them
        // contained.
        for (SocketConnection fragment : getAllFragments(object)) {
            fragment.getPdus().clear();
        }
        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(SdServerConfig object, boolean verbose) {
        // TODO clear references
        delete(object);
    }

    private static void deleteObjectIntern(SdClientConfig object, boolean verbose) {
        // TODO clear references
        delete(object);
    }

    private static void deleteObjectIntern(SocketConnectionIpduIdentifier object, boolean verbose) {
        ARObject parent = getAncestor(object, ARObject.class);

        Set<EObject> refs = findAllReferences(object);
        // Keep the triggering and unset the link before deleting, so that this identifier no
        // longer counts as a reference to it. The triggering is then removed only if nothing else
        // points to it.
        PduTriggering pduTriggering = object.getPduTriggering();
        object.setPduTriggering(null);

        delete(object);
        deleteUnreferencedObject(pduTriggering, SocketConnectionIpduIdentifier.class, verbose);

        for (EObject ref : refs) {
            unhandledDelete(object, ref);
        }
    }

    private static void deleteObjectIntern(DataTransformationRefConditional object, boolean verbose) {
        // The transformation is detached first and removed afterwards only if nothing else refers
        // to it. Other conditional references can keep it alive.
        DataTransformation transformation = object.getDataTransformation();
        object.setDataTransformation(null);

        delete(object);
        deleteUnreferencedObject(transformation, DataTransformationRefConditional.class, verbose);
    }

    private static void deleteObjectIntern(EndToEndTransformationISignalPropsConditional object, boolean verbose) {
        // Same pattern as the reference conditional: drop the link, delete, then remove the
        // transformer only once it is unreferenced.
        DataTransformation transformation = (DataTransformation) object.getTransformer();
        object.setTransformer(null);

        delete(object);
        deleteUnreferencedObject(transformation, DataTransformationRefConditional.class, verbose);
    }

    private static void deleteObjectIntern(DataTransformationSet object, boolean verbose) {

        List<EObject> childs = new ArrayList<>(object.eContents());
        // Capture the package before delete, because the set's container is gone afterwards.
        ARPackage pack = object.getARPackage();

        // Empty the transformations and technologies in all fragments so none of them stays
        // contained in a split part. The snapshot above still drives the recursive deletes.
        for (DataTransformationSet fragment : getAllFragments(object)) {
            fragment.getDataTransformations().clear();
            fragment.getTransformationTechnologies().clear();
        }

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }
        // Removing the set can leave its package empty, so the package is cleaned up in a cascade.
        deleteIfEmpty(pack, verbose);
    }

    private static void deleteObjectIntern(TransformationTechnology object, boolean verbose) {
        // Capture the owning set before delete so it can be dropped once its last technology is
        // gone.
        DataTransformationSet set = object.getDataTransformationSet();

        Set<EObject> refs = findAllReferences(object);

        delete(object);
        deleteIfEmpty(set, verbose);

        for (EObject ref : refs) {
            // Transformations that chain this technology, and E2E signal props that point to it,
            // are deleted in turn. Buffer properties and E2E descriptions are left as they are.
            if (ref instanceof DataTransformation) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof BufferProperties) {
                // nothing to do
            } else if (ref instanceof EndToEndTransformationDescription) {
                // nothing to do
            } else if (ref instanceof EndToEndTransformationISignalPropsConditional) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(DataTransformation object, boolean verbose) {

        Set<EObject> refs = findAllReferences(object);
        // This is the live chain list of this fragment, iterated after the lists are cleared
        // below. Only the technologies still present in this object's own list are visited.
        EList<TransformationTechnology> techs = object.getTransformerChains();

        // Unlink the chains in every fragment, so the technologies are no longer referenced from
        // this transformation when their reference count is checked.
        for (DataTransformation fragment : getAllFragments(object)) {
            fragment.getTransformerChains().clear();
        }

        delete(object);

        for (TransformationTechnology tech : techs) {
            deleteUnreferencedObject(tech, DataTransformation.class, verbose);
        }

        for (EObject ref : refs) {
            if (ref instanceof DataTransformationRefConditional) {
                EbUtil.deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void unhandledDelete(EObject object) {
        Log.get().DebugError(1, "unhandled delete type '%s'", getClassType(object));
    }

    /**
     * Collects, per deleted object type, the referrer types that had no handling. The linked map
     * keeps the types in first-seen order for reporting.
     */
    private static Map<String, Set<String>> unhandledDeletionRefs = new LinkedHashMap<>();

    private static void unhandledDelete(EObject object, EObject ref) {
        String typeObject = getClassType(object);
        String typeRef = getClassType(ref);
        Log.get().DebugError(1, "unhandled delete type '%s': '%s' '%s'", typeObject, typeRef, ref);

        // A repeated pair adds nothing, because each entry is a set.
        getLinkedHashSetFromMap(unhandledDeletionRefs, typeObject).add(typeRef);
    }

    private static void deleteObjectIntern(ImplementationDataType object, boolean verbose) {
        Set<EObject> refs = findAllReferences(object);
        List<EObject> childs = new ArrayList<>(object.eContents());

        // The type is deleted before its children and referrers. Ports typed by it are deleted as
        // well, and any other referrer is only logged.
        delete(object);
        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        for (EObject ref : refs) {

            if (ref instanceof PortPrototype) {
                deleteObject(ref, verbose);
            } else {
                Log.get().DebugError("unhandled delete type '%s': '%s'", ref.getClass().getSimpleName(), ref);
            }
        }
    }

    private static void deleteObjectIntern(SwComponentPrototype object, boolean verbose) {

        // The referrers are copied into a list because deleting them changes the model while this
        // loop runs. Unlike most handlers here, the referrers go before the prototype itself.
        List<EObject> refs = new ArrayList<>(findAllReferences(object));

        for (EObject ref : refs) {

            // The owning composition also shows up as a referrer, and it must survive.
            if (ref instanceof CompositionSwComponentType) {
                // nothing to do
            } else if (ref instanceof OperationInSystemInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof PortInCompositionTypeInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof VariableDataPrototypeInSystemInstanceRef) {
                EbUtil.deleteObject(ref, verbose);
            } else if (ref instanceof ComponentInSystemInstanceRef) {
                // Deleting an instance reference removes the mapping or connector that contains
                // it.
                EbUtil.deleteObject(ref, verbose);
            } else {
                Log.get().DebugError("unhandled delete type '%s': '%s'", ref.getClass().getSimpleName(), ref);
            }
        }

        delete(object);
    }

    private static void deleteObjectIntern(RootSwCompositionPrototype object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(AssemblySwConnector object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(DelegationSwConnector object, boolean verbose) {
        // Both ends are captured and unset before anything is deleted, so the outer port no longer
        // counts this connector as a reference to it.
        PortPrototype outerPort = object.getOuterPort();
        object.setOuterPort(null);
        PortInCompositionTypeInstanceRef innerPort = object.getInnerPort();
        object.setInnerPort(null);

        // Either end may be unset, so each one is checked for null on its own.
        if (outerPort != null) {
            deleteUnreferencedObject(outerPort, DelegationSwConnector.class, verbose);
        }

        if (innerPort != null) {
            deleteObject(innerPort, verbose);
        }

        delete(object);
    }

    private static void deleteObjectIntern(ARPackage object, boolean verbose) {
        ARPackage parent = getParent(object, ARPackage.class);
        List<EObject> childs = new ArrayList<>(object.eContents());

        // Clear elements and subpackages in every fragment so that no split part keeps them
        // contained. The children snapshot above still drives their deletion.
        for (ARPackage fragment : getAllFragments(object)) {
            fragment.getElements().clear();
            fragment.getArPackages().clear();
        }

        // A top-level package hangs directly off the AUTOSAR root and is removed from that list
        // explicitly.
        if (object.eContainer() instanceof AUTOSAR) {
            ((AUTOSAR) object.eContainer()).getArPackages().remove(object);
        }

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        // Removing this package may leave its parent package empty, and that check cascades
        // upward. A root package has no parent.
        if (parent != null) {
            deleteIfEmpty(parent, verbose);
        }
    }

    private static void deleteObjectIntern(SwComponentType object, boolean verbose) {

        Set<EObject> refs = findAllReferences(object);
        // The ports are copied before being cleared from all fragments. Otherwise the list would
        // be empty by the time they are deleted.
        List<PortPrototype> ports = new ArrayList<>(object.getPorts());
        for (SwComponentType fragment : getAllFragments(object)) {
            fragment.getPorts().clear();
        }

        List<SwComponentPrototype> swcs = new ArrayList<>();

        // Only compositions contain component prototypes. Those prototypes are copied and unlinked
        // so they can be deleted after the type.
        if (object instanceof CompositionSwComponentType) {
            swcs.addAll(((CompositionSwComponentType) object).getComponents());
            ((CompositionSwComponentType) object).getComponents().clear();
        }

        delete(object);

        for (PortPrototype port : ports) {
            EbUtil.deleteObject(port, verbose);
        }

        for (SwComponentPrototype component : swcs) {
            EbUtil.deleteObject(component, verbose);
        }

        for (EObject ref : refs) {

            // Packages and this type's own ports also appear as referrers, and they must not be
            // deleted through this path.
            if (ref instanceof ARPackage) {
                // nothing to do
            } else if (ref instanceof SwComponentPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof AssemblySwConnector) {
                deleteObject(ref, verbose);
            } else if (ref instanceof DelegationSwConnector) {
                deleteObject(ref, verbose);
            } else if (ref instanceof RootSwCompositionPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof PortPrototype) {
                // nothing to do
            } else {
                Log.get().DebugError("unhandled delete type %s", ref.getClass().getSimpleName());
            }
        }
    }

    private static void deleteObjectIntern(SenderReceiverToSignalMapping object, boolean verbose) {
        // This assumes the mapping has a data element. A missing one would fail on the next line.
        VariableDataPrototypeInSystemInstanceRef dataElement = object.getDataElement();
        PortPrototype port = dataElement.getContextPort();

        object.getSystemSignal();
        object.setSystemSignal(null);
        // The context port is unset before the mapping goes, so the data element no longer keeps
        // it referenced. It is then removed only if nothing else uses it.
        dataElement.setContextPort(null);
        object.setDataElement(null);

        delete(object);

        deleteUnreferencedObject(port, VariableDataPrototypeInSystemInstanceRef.class, verbose);
    }

    private static void deleteObjectIntern(SenderReceiverToSignalGroupMapping object, boolean verbose) {
        VariableDataPrototypeInSystemInstanceRef dataElement = object.getDataElement();
        PortPrototype port = dataElement.getContextPort();

        object.getSignalGroup();
        object.setSignalGroup(null);
        dataElement.setContextPort(null);
        object.setDataElement(null);

        delete(object);

        deleteUnreferencedObject(port, VariableDataPrototypeInSystemInstanceRef.class, verbose);
    }

    private static void deleteObjectIntern(SenderRecRecordElementMapping object, boolean verbose) {
        object.setImplementationRecordElement(null);
        object.setApplicationRecordElement(null);
        object.setSystemSignal(null);

        delete(object);
    }

    private static void deleteObjectIntern(SenderRecArrayElementMapping object, boolean verbose) {
        object.setSystemSignal(null);
        delete(object);
    }

    private static void deleteObjectIntern(ClientServerToSignalMapping object, boolean verbose) {
        object.setCallSignal(null);
        object.setReturnSignal(null);
        object.setClientServerOperation(null);

        delete(object);
    }

    private static void deleteObjectIntern(SenderRecRecordTypeMapping object, boolean verbose) {
        for (SenderRecRecordElementMapping mapping : object.getRecordElementMappings()) {
            mapping.setImplementationRecordElement(null);
            mapping.setSystemSignal(null);
        }
    }

    private static void deleteObjectIntern(OperationInSystemInstanceRef object, boolean verbose) {
        EObject parent = object.eContainer();

        delete(object);

        // The instance reference cannot stand alone, so its enclosing mapping is removed too.
        if (parent instanceof DataMapping) {
            delete(parent);
        } else if (parent != null) {
            Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
        }
    }

    private static void deleteObjectIntern(PortInCompositionTypeInstanceRef object, boolean verbose) {
        EObject parent = object.eContainer();

        // A detached reference, one without a container, is left untouched.
        if (parent != null) {
            if (parent instanceof DataMapping) {
                delete(parent);
            } else if (parent instanceof SwConnector) {
                delete(parent);
            } else {
                Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
                // Under any other container, only the reference itself is removed and the
                // container stays.
                delete(object);
            }
        }
    }

    private static void deleteObjectIntern(SwDataDefPropsConditional object, boolean verbose) {
        EObject parent = object.eContainer();
        List<EObject> childs = new ArrayList<>(object.eContents());
        // The cross-referenced targets are recorded before being unlinked, so they can be checked
        // afterwards for remaining users.
        List<EObject> refs = new ArrayList<>(object.eCrossReferences());

        // The feature iterator supplies the reference feature of each target, so each link can be
        // removed precisely.
        for (EContentsEList.FeatureIterator<EObject> refIterator = (EContentsEList.FeatureIterator<EObject>) object
                .eCrossReferences().iterator(); refIterator
                        .hasNext();) {
            EObject o = refIterator.next();
            EReference feature = (EReference) refIterator.feature();
            EcoreUtil.remove(object, feature, o);
        }

        for (SwDataDefPropsConditional fragment : getAllFragments(object)) {
            fragment.eContents().clear();
        }

        object.setImplementationDataType(null);
        object.setBaseType(null);
        object.setCompuMethod(null);

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        // Each former target is deleted only if nothing else still refers to it. This assumes
        // every target is Referrable.
        for (EObject ref : refs) {
            EbUtil.deleteUnreferencedObject((Referrable) ref, verbose);
        }

        if (parent == null) {
            return;
        }

        // A conditional under data def props takes its owning props with it, which in turn may
        // delete the data type.
        if (parent instanceof SwDataDefProps) {
            deleteObject(parent, verbose);
        } else {
            Log.get().DebugError("Unhandled delete: %s", unwrapSplitableObject(parent).getClass());
            delete(object);
        }
    }

    private static void deleteObjectIntern(SwDataDefProps object, boolean verbose) {
        EObject parent = object.eContainer();
        List<EObject> childs = new ArrayList<>(object.eContents());

        delete(object);

        for (EObject child : childs) {
            EbUtil.deleteObject(child, verbose);
        }

        if (parent == null) {
            return;
        }

        // Props owned by a data type delete that type as well. Under any other owner, only the
        // props are removed.
        if (parent instanceof AutosarDataType) {
            deleteObject(parent, verbose);
        } else {
            Log.get().DebugError("Unhandled delete: %s", unwrapSplitableObject(parent).getClass());
            delete(object);
        }
    }

    private static void deleteObjectIntern(VariableDataPrototypeInSystemInstanceRef object, boolean verbose) {
        EObject parent = object.eContainer();

        // A reference without a container is ignored.
        if (parent == null) {
            return;
        }

        if (parent instanceof DataMapping) {
            delete(parent);
        } else if (parent instanceof EndToEndProtectionVariablePrototype) {
            delete(parent);
        } else if (parent instanceof DataMapping) {
            delete(parent);
        } else {
            Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
            delete(object);
        }
    }

    private static void deleteObjectIntern(ComponentInSystemInstanceRef object, boolean verbose) {
        EObject parent = object.eContainer();

        if (parent != null) {
            if (parent instanceof SwcToEcuMapping) {
                delete(parent);
            } else {
                Log.get().DebugError("Unhandled delete: %s", parent.getClass().getSimpleName());
                delete(object);
            }
        }
    }

    private static void deleteObjectIntern(PduTriggeringRefConditional object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(ISignalTriggeringRefConditional object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(IPduMapping object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(TargetIPduRef object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(TriggerIPduSendCondition object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(InvalidationPolicy object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(ApplicationError object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(FlexrayArTpChannel object, boolean verbose) {
        // The connections are copied before every fragment's list is cleared, and they are deleted
        // only after the channel itself is gone.
        List<FlexrayArTpConnection> connections = new ArrayList<>(object.getTpConnections());

        for (FlexrayArTpChannel fragment : getAllFragments(object)) {
            fragment.getTpConnections().clear();
        }

        delete(object);

        for (FlexrayArTpConnection connection : connections) {
            deleteObject(connection, verbose);
        }
    }
}
