package com.welnovik.asr.artopcmd.common;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.InvalidationPolicy;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposeIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.MultiplexedIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationProps;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.system.globaltime.GlobalTimeDomain;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transportprotocols.CanTpAddress;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.emf.ecore.EObject;

public class EbUtil {

    /**
     * Deletes the channel when it has no TP connections, or when it still has connections but no
     * N-PDUs.
     */
    private static void deleteIfEmpty(FlexrayArTpChannel object, boolean verbose) {
        if (object.getTpConnections().isEmpty()) {
            deleteObject(object, verbose);
        } else if (object.getNPdus().isEmpty()) {
            deleteObject(object, verbose);
        }
    }

    /**
     * Null is accepted; a package is removed only when it has no elements and no sub-packages.
     */
    private static void deleteIfEmpty(ARPackage pack, boolean verbose) {
        if (pack != null) {
            if (pack.getElements().isEmpty() && pack.getArPackages().isEmpty()) {
                deleteObject(pack, verbose);
            }
        }
    }

    private static void deleteIfEmpty(DataTransformationSet set, boolean verbose) {
        if (set.getDataTransformations().isEmpty() && set.getTransformationTechnologies().isEmpty()) {
            deleteObject(set, verbose);
        }
    }

    /**
     * Null is ignored; any static part, or any dynamic part with at least one alternative, keeps
     * the PDU.
     */
    private static void deleteIfEmpty(MultiplexedIPdu multiplexedPdu, boolean verbose) {
        if (multiplexedPdu == null) {
            return;
        }
        if (!multiplexedPdu.getStaticParts().isEmpty()) {
            return;
        }
        for (DynamicPart dynamic : multiplexedPdu.getDynamicParts()) {
            if (!dynamic.getDynamicPartAlternatives().isEmpty()) {
                return;
            }
        }
        deleteObject(multiplexedPdu, verbose);
    }

    /**
     * DCM and N-PDUs are always diagnostic; general-purpose PDUs are diagnostic only with category
     * "DoIP", compared case-insensitively. A null category on such a PDU throws.
     */
    public static boolean isDiagnosticPdu(Pdu pdu) {
        boolean flagDiagnostic;

        if (pdu instanceof DcmIPdu) {
            flagDiagnostic = true;
        }

        else if (pdu instanceof NPdu) {
            flagDiagnostic = true;
        }

        else if (pdu instanceof GeneralPurposePdu || pdu instanceof GeneralPurposeIPdu) {
            String category = pdu.getCategory();
            if (category.equalsIgnoreCase("DoIP")) {
                flagDiagnostic = true;
            } else {
                flagDiagnostic = false;
            }
        } else {
            flagDiagnostic = false;
        }
        return flagDiagnostic;
    }

    public static <T extends Referrable> void deleteUnreferencedObject(T object,
            Class<? extends org.eclipse.emf.ecore.EObject> type, boolean verbose) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(type);
        deleteUnreferencedObject(object, list, verbose);
    }

    /**
     * Deletes the object unless at least one of its referrers is an instance of a type in the
     * list; null or proxy objects are left alone. An empty list means nothing protects the object.
     */
    public static <T extends Referrable> void deleteUnreferencedObject(T object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList, boolean verbose) {
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        Log.get().Debug("Skip delete of %s as it is still referenced: '%s'", object.eClass(), object);
                        return;
                    }
                }
            }
            deleteObject(object, verbose);
        }
    }

    public static <T extends Referrable> void deleteUnreferencedObjectExcept(T object,
            Class<? extends org.eclipse.emf.ecore.EObject> type, boolean verbose) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(type);
        deleteUnreferencedObjectExcept(object, list, verbose);
    }

    /**
     * Deletes only when every referrer is an instance of one of the listed types; a single
     * referrer of any other type cancels the delete. An object with no referrers is deleted.
     */
    public static <T extends Referrable> void deleteUnreferencedObjectExcept(T object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList, boolean verbose) {
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                boolean filter = true;
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        filter = false;
                    }
                }
                if (filter) {
                    return;
                }
            }
            deleteObject(object, verbose);
        }
    }

    /**
     * Dispatches to the type-specific check; an unhandled type is logged and reported as
     * referenced, so callers never delete it.
     */
    public static boolean checkIsReferenced(Referrable element) {
        if (element instanceof CanTpAddress) {
            return checkIsReferenced((CanTpAddress) element);
        } else if (element instanceof PortInterface) {
            return checkIsReferenced((PortInterface) element);
        } else if (element instanceof ImplementationDataType) {
            return checkIsReferenced((AutosarDataType) element);
        } else if (element instanceof SwBaseType) {
            return checkIsReferenced((SwBaseType) element);
        } else if (element instanceof Pdu) {
            return checkIsReferenced((Pdu) element);
        } else if (element instanceof Frame) {
            return checkIsReferenced((Frame) element);
        }
        Log.get().DebugError("Unhandled check referenced %s", unwrapSplitableObject(element).getClass());
        return true;
    }

    /**
     * Null or proxy objects count as referenced, which keeps deletion from acting on them.
     */
    public static boolean checkIsReferenced(Referrable object,
            List<Class<? extends org.eclipse.emf.ecore.EObject>> typeList) {
        if (!isNullOrProxy(object)) {
            for (org.eclipse.emf.ecore.EObject ref : findAllReferences(object)) {
                for (Class<? extends org.eclipse.emf.ecore.EObject> type : typeList) {
                    if (type.isInstance(ref)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public static boolean checkIsReferenced(CanTpAddress object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(CanTpConnection.class);
        list.add(CanTpNode.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(PortInterface object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(PortPrototype.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(AutosarDataType element) {
        if (element instanceof ImplementationDataType) {
            return checkIsReferenced((ImplementationDataType) element);
        }
        Log.get().DebugError("Unhandled check referenced %s", unwrapSplitableObject(element).getClass());
        return true;
    }

    /**
     * Types under /AUTOSAR_Platform/ always count as referenced so platform definitions are never
     * removed.
     */
    public static boolean checkIsReferenced(ImplementationDataType object) {
        if (getArPath(object).startsWith("/AUTOSAR_Platform/")) {
            return true;
        }
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(SwDataDefPropsConditional.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(SwBaseType object) {
        if (getArPath(object).startsWith("/AUTOSAR_Platform/")) {
            return true;
        }
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(SwDataDefPropsConditional.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(Pdu object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(PduTriggering.class);
        return checkIsReferenced(object, list);
    }

    public static boolean checkIsReferenced(Frame object) {
        ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>> list = new ArrayList<Class<? extends org.eclipse.emf.ecore.EObject>>();
        list.add(FrameTriggering.class);
        return checkIsReferenced(object, list);
    }

    /**
     * Only the types known to checkIsReferenced(Referrable) can be deleted here; all others report
     * as referenced.
     */
    public static void deleteUnreferencedObject(Referrable object, boolean verbose) {
        if (object == null) {
            return;
        }
        if (!checkIsReferenced(object)) {
            deleteObject(object, verbose);
        }
    }

    private static void deleteObjectIntern(Pdu pdu, boolean verbose) {
        if (pdu == null) {
            return;
        }

        // Snapshot of all referrers taken before anything is detached; the cleanup loop below
        // walks this set, so objects that referred to the PDU are still reached after it is gone.
        Set<org.eclipse.emf.ecore.EObject> eObjects = findAllReferences(pdu, org.eclipse.emf.ecore.EObject.class);
        Map<org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EObject> parents = new LinkedHashMap<org.eclipse.emf.ecore.EObject, org.eclipse.emf.ecore.EObject>();
        for (org.eclipse.emf.ecore.EObject eObject : eObjects) {
            parents.put(eObject, eObject.eContainer());
        }
        List<ISignalToIPduMapping> iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>();
        List<ISignalIPdu> containedPdus = new ArrayList<ISignalIPdu>();
        if (pdu instanceof ISignalIPdu) {
            // The mappings are copied into a new list before the originals are cleared on every
            // fragment, so they can still be deleted one by one after the PDU is removed.
            iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>(((ISignalIPdu) pdu).getISignalToPduMappings());
            for (ISignalIPdu fragment : getAllFragments((ISignalIPdu) pdu)) {
                fragment.getISignalToPduMappings().clear();
            }
        } else if (pdu instanceof NmPdu) {
            iSignalToPduMappings = new ArrayList<ISignalToIPduMapping>(((NmPdu) pdu).getISignalToIPduMappings());
            for (NmPdu fragment : getAllFragments((NmPdu) pdu)) {
                fragment.getISignalToIPduMappings().clear();
            }
        } else if (pdu instanceof MultiplexedIPdu) {
            // Contained PDUs are collected and unlinked here so that deleting the multiplexed PDU
            // does not follow into them; each one is removed later only if no PduToFrameMapping
            // still refers to it.
            for (DynamicPart part : ((MultiplexedIPdu) pdu).getDynamicParts()) {
                for (DynamicPartAlternative alt : part.getDynamicPartAlternatives()) {
                    containedPdus.add(alt.getIPdu());
                    alt.setIPdu(null);
                }
            }
            for (StaticPart part : ((MultiplexedIPdu) pdu).getStaticParts()) {
                containedPdus.add(part.getIPdu());
                part.setIPdu(null);
            }
        }

        // The container of every referrer was captured into parents before this delete, so a group
        // that held the reference can still be found afterwards even once the reference object is
        // detached.
        delete(pdu);

        for (ISignalToIPduMapping iSignalToPduMapping : iSignalToPduMappings) {
            deleteObject(iSignalToPduMapping, verbose);
        }

        for (ISignalIPdu containedPdu : containedPdus) {
            // Only PduToFrameMapping references keep a contained PDU alive; a contained PDU
            // referred to only by other kinds of objects is deleted.
            deleteUnreferencedObject(containedPdu, PduToFrameMapping.class, verbose);
        }

        for (org.eclipse.emf.ecore.EObject eObject : eObjects) {
            if (eObject instanceof PduTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof PduToFrameMapping) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof EndToEndProtectionISignalIPdu) {
                deleteEndToEndProtectionISignalIPdu((EndToEndProtectionISignalIPdu) eObject);
            } else if (eObject instanceof CanTpConnection) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof FlexrayArTpConnection) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof FlexrayArTpChannel) {
                // A channel is removed once either its connections or its N-PDUs are empty, not
                // only when both are.
                deleteIfEmpty((FlexrayArTpChannel) eObject, verbose);
            } else if (eObject instanceof NmNode) {
                NmNode nmNode = (NmNode) eObject;
                if (nmNode.getRxNmPdus().isEmpty() && nmNode.getTxNmPdus().isEmpty()) {
                    deleteObject(nmNode, verbose);
                }
            } else if (eObject instanceof ISignalIPduRefConditional) {
                // The parent comes from the map filled before the delete, because this reference
                // may no longer have a container at this point.
                final org.eclipse.emf.ecore.EObject parent = parents.get(eObject);
                if (parent instanceof ISignalIPduGroup) {
                    if (((ISignalIPduGroup) parent).getISignalIPdus().isEmpty()) {
                        deleteObject(parent, verbose);
                    }
                }
            } else if (eObject instanceof DynamicPartAlternative || eObject instanceof StaticPart) {
                // When the PDU being deleted is itself the multiplexed PDU, its parts were already
                // cleared above; this branch only handles a PDU that sits inside some other
                // multiplexed PDU.
                if (!(pdu instanceof MultiplexedIPdu)) {
                    if (eObject instanceof DynamicPartAlternative) {
                        ((DynamicPartAlternative) eObject).setIPdu(null);
                    } else if (eObject instanceof StaticPart) {
                        ((StaticPart) eObject).setIPdu(null);
                    }
                    // The ancestor is looked up before the delete because the part may lose its
                    // container; the enclosing multiplexed PDU is removed only if it is left with
                    // no static parts and no dynamic alternatives.
                    MultiplexedIPdu multiplexedPdu = getAncestor(eObject, MultiplexedIPdu.class);
                    delete(eObjects);
                    deleteIfEmpty(multiplexedPdu, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof DynamicPart
                    || eObject instanceof IPduTiming || eObject instanceof SecureCommunicationProps) {
                // Childs of IPdu, do nothing
            } else {
                // Any referrer type not listed above is only registered, never deleted, so
                // extending the handled kinds means adding a branch here.
                registerUnhanledeReference(pdu, eObject);
            }
        }
    }

    private static void deleteObjectIntern(PortPrototype object, boolean verbose) {
        // Outer ports are cleared first so that deleting the port does not act through the
        // connectors; the connectors themselves are deleted last, after the instance references.
        Set<DelegationSwConnector> delegationConnectors = findAllReferences(object, DelegationSwConnector.class);
        for (DelegationSwConnector connector : delegationConnectors) {
            connector.setOuterPort(null);
        }
        // Instance references and variable instances are gathered before the delete, because
        // afterwards they can no longer be found through the port.
        Set<PortInCompositionTypeInstanceRef> portInstances = findAllReferences(object,
                PortInCompositionTypeInstanceRef.class);

        PortInterface portInterface = null;
        // The interface link is cleared before the delete so removing the port does not touch the
        // interface, which other ports may share.
        if (object instanceof RPortPrototype) {
            portInterface = ((RPortPrototype) object).getRequiredInterface();
            ((RPortPrototype) object).setRequiredInterface(null);
        } else if (object instanceof PPortPrototype) {
            portInterface = ((PPortPrototype) object).getProvidedInterface();
            ((PPortPrototype) object).setProvidedInterface(null);
        }
        Set<VariableDataPrototypeInSystemInstanceRef> variableInstances = findAllReferences(object,
                VariableDataPrototypeInSystemInstanceRef.class);

        delete(object);

        for (PortInCompositionTypeInstanceRef portInstance : portInstances) {
            deleteObject(portInstance, verbose);
        }

        for (VariableDataPrototypeInSystemInstanceRef variableInstance : variableInstances) {
            if (variableInstance instanceof PPortInCompositionInstanceRef) {
                ((PPortInCompositionInstanceRef) variableInstance).setTargetPPort(null);
            } else if (variableInstance instanceof RPortInCompositionInstanceRef) {
                ((RPortInCompositionInstanceRef) variableInstance).setTargetRPort(null);
            }
            // The whole container of the instance reference is deleted, not just the reference,
            // since it has no meaning without its target port.
            if (variableInstance.eContainer() != null) {
                deleteObject(variableInstance.eContainer(), verbose);
            }
        }

        for (SwConnector swConnector : delegationConnectors) {
            deleteObject(swConnector, verbose);
        }
    }

    /**
     * Referrers are collected before the delete; port prototypes typed by this interface,
     * invalidation policies and application errors are deleted with it, any other referrer is only
     * registered.
     */
    private static void deleteObjectIntern(PortInterface object, boolean verbose) {
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());

        delete(object);
        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof PortPrototype) {
                deleteObject(ref, verbose);
            } else if (ref instanceof InvalidationPolicy) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ApplicationError) {
                deleteObject(ref, verbose);
            } else {
                registerUnhanledeReference(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(GlobalTimeDomain object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(DiagnosticConnection object, boolean verbose) {
        delete(object);
    }

    private static void deleteObjectIntern(AutosarDataType object, boolean verbose) {
        if (object instanceof ImplementationDataType) {
            deleteObjectIntern((ImplementationDataType) object, verbose);
        } else {
            unhandledDelete(object);
            delete(object);
        }
    }

    /**
     * Children and routing groups are deleted after the instance; then event handlers, consumed
     * service instances and signal mappings that referred to it are deleted too.
     */
    private static void deleteObjectIntern(ProvidedServiceInstance object, boolean verbose) {
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof EventHandler) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ConsumedServiceInstance) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderReceiverToSignalMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    /**
     * Consumed event groups are deleted both from the handler's own list and when found among its
     * referrers; a group reached twice goes through deleteObject twice.
     */
    private static void deleteObjectIntern(EventHandler object, boolean verbose) {
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();
        List<ConsumedEventGroup> counsumedEventGroups = object.getConsumedEventGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : counsumedEventGroups) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderReceiverToSignalMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    private static void deleteObjectIntern(ConsumedEventGroup object, boolean verbose) {
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();

        delete(object);
        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else if (ref instanceof EventHandler) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

    /**
     * The provided instance link is cleared and then that provided instance is deleted outright,
     * even if other consumed instances still use it.
     */
    private static void deleteObjectIntern(ConsumedServiceInstance object, boolean verbose) {
        Set<org.eclipse.emf.ecore.EObject> refs = findAllReferences(object);
        List<org.eclipse.emf.ecore.EObject> childs = new ArrayList<org.eclipse.emf.ecore.EObject>(object.eContents());
        ProvidedServiceInstance providedService = object.getProvidedServiceInstance();
        object.setProvidedServiceInstance(null);
        List<SoAdRoutingGroup> routingGroups = object.getRoutingGroups();
        // Routing groups are cleared on every fragment after the list is read, so the loop below
        // works on the same list object that was just cleared.
        for (ConsumedServiceInstance fragment : getAllFragments(object)) {
            fragment.getRoutingGroups().clear();
        }

        delete(object);
        deleteObject(providedService, verbose);

        for (org.eclipse.emf.ecore.EObject child : routingGroups) {
            deleteObject(child, verbose);
        }
        for (org.eclipse.emf.ecore.EObject child : childs) {
            deleteObject(child, verbose);
        }

        for (org.eclipse.emf.ecore.EObject ref : refs) {
            if (ref instanceof ConsumedEventGroup) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(object, ref);
            }
        }
    }

}
