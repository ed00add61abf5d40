package com.welnovik.asr.artopcmd.common;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.diagnosticextract.diagnosticcontribution.DiagnosticServiceTable;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.PhysicalDimension;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;
import autosar40.swcomponent.portinterface.ApplicationError;
import autosar40.swcomponent.portinterface.InvalidationPolicy;
import autosar40.swcomponent.portinterface.PortInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.ClientServerToSignalMapping;
import autosar40.system.datamapping.SenderRecArrayElementMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.MacMulticastGroup;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.VlanConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdClientConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SdServerConfig;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibex4lin.lincommunication.LinScheduleTable;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationPropsSet;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TriggerIPduSendCondition;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.globaltime.GlobalTimeDomain;
import autosar40.system.instancerefs.ComponentInSystemInstanceRef;
import autosar40.system.instancerefs.OperationInSystemInstanceRef;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transportprotocols.CanTpAddress;
import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.artop.aal.gautosar.services.splitting.Splitable;
import org.artop.aal.gautosar.services.splitting.SplitableEObjectsProvider;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;

public class EbUtil {

    /**
     * The provider is resolved once at class load and maps a split model object to its merged
     * Splitable view.
     */
    private static SplitableEObjectsProvider splitableEObjectsProvider = injector.getInstance(SplitableEObjectsProvider.class);

    /**
     * Dispatches a Referrable to its type-specific deletion, which may clean up dependent objects
     * before removal. Types that need no extra cleanup go straight to delete. Branch order
     * matters: the first matching instanceof wins, so a subtype must be tested before any
     * supertype it shares a branch chain with. Several later branches repeat an earlier test and
     * are never reached.
     */
    private static void deleteObjectIntern(Referrable element, boolean verbose)
    {
        if (element instanceof CanTpAddress)
        {
            deleteObjectIntern((CanTpAddress) element, verbose);
        }
        else if (element instanceof CanTpChannel)
        {
            deleteObjectIntern((CanTpChannel) element, verbose);
        }
        else if (element instanceof DoIpTpConfig)
        {
            // Removed directly with no type-specific cleanup.
            delete(element);
        }
        else if (element instanceof CanTpNode)
        {
            deleteObjectIntern((CanTpNode) element, verbose);
        }
        else if (element instanceof Frame)
        {
            deleteObjectIntern((Frame) element, verbose);
        }
        else if (element instanceof Pdu)
        {
            deleteObjectIntern((Pdu) element, verbose);
        }
        else if (element instanceof ISignal)
        {
            deleteObjectIntern((ISignal) element, verbose);
        }
        else if (element instanceof SystemSignal)
        {
            deleteObjectIntern((SystemSignal) element, verbose);
        }
        else if (element instanceof SystemSignalGroup)
        {
            deleteObjectIntern((SystemSignalGroup) element, verbose);
        }
        else if (element instanceof ISignalGroup)
        {
            deleteObjectIntern((ISignalGroup) element, verbose);
        }
        else if (element instanceof FrameTriggering)
        {
            deleteObjectIntern((FrameTriggering) element, verbose);
        }
        else if (element instanceof PduTriggering)
        {
            deleteObjectIntern((PduTriggering) element, verbose);
        }
        else if (element instanceof ISignalTriggering)
        {
            deleteObjectIntern((ISignalTriggering) element, verbose);
        }
        else if (element instanceof PduToFrameMapping)
        {
            deleteObjectIntern((PduToFrameMapping) element, verbose);
        }
        else if (element instanceof ISignalToIPduMapping)
        {
            deleteObjectIntern((ISignalToIPduMapping) element, verbose);
        }
        else if (element instanceof SwBaseType)
        {
            deleteObjectIntern((SwBaseType) element, verbose);
        }
        else if (element instanceof CompuMethod)
        {
            deleteObjectIntern((CompuMethod) element, verbose);
        }
        else if (element instanceof NmNode)
        {
            deleteObjectIntern((NmNode) element, verbose);
        }
        else if (element instanceof PortPrototype)
        {
            deleteObjectIntern((PortPrototype) element, verbose);
        }
        else if (element instanceof PortInterface)
        {
            deleteObjectIntern((PortInterface) element, verbose);
        }
        else if (element instanceof ApplicationError)
        {
            deleteObjectIntern((ApplicationError) element, verbose);
        }
        else if (element instanceof SwComponentPrototype)
        {
            deleteObjectIntern((SwComponentPrototype) element, verbose);
        }
        else if (element instanceof AssemblySwConnector)
        {
            deleteObjectIntern((AssemblySwConnector) element, verbose);
        }
        else if (element instanceof DelegationSwConnector)
        {
            deleteObjectIntern((DelegationSwConnector) element, verbose);
        }
        else if (element instanceof ARPackage)
        {
            deleteObjectIntern((ARPackage) element, verbose);
        }
        else if (element instanceof SwComponentType)
        {
            deleteObjectIntern((SwComponentType) element, verbose);
        }
        else if (element instanceof SwComponentPrototype)
        {
            deleteObjectIntern((SwComponentPrototype) element, verbose);
        }
        else if (element instanceof RootSwCompositionPrototype)
        {
            deleteObjectIntern((RootSwCompositionPrototype) element, verbose);
        }
        else if (element instanceof ISignalIPduGroup)
        {
            deleteObjectIntern((ISignalIPduGroup) element, verbose);
        }
        else if (element instanceof CommunicationConnector)
        {
            deleteObjectIntern((CommunicationConnector) element, verbose);
        }
        else if (element instanceof CommConnectorPort)
        {
            deleteObjectIntern((CommConnectorPort) element, verbose);
        }
        else if (element instanceof SystemMapping)
        {
            deleteObjectIntern((SystemMapping) element, verbose);
        }
        else if (element instanceof CommunicationCluster)
        {
            deleteObjectIntern((CommunicationCluster) element, verbose);
        }
        else if (element instanceof PhysicalChannel)
        {
            deleteObjectIntern((PhysicalChannel) element, verbose);
        }
        else if (element instanceof FrameTriggering)
        {
            deleteObjectIntern((FrameTriggering) element, verbose);
        }
        else if (element instanceof PduTriggering)
        {
            deleteObjectIntern((PduTriggering) element, verbose);
        }
        else if (element instanceof ISignalTriggering)
        {
            deleteObjectIntern((ISignalTriggering) element, verbose);
        }
        else if (element instanceof autosar40.system.System)
        {
            delete(element);
        }
        else if (element instanceof EcuInstance)
        {
            delete(element);
        }
        else if (element instanceof LinScheduleTable)
        {
            delete(element);
        }
        else if (element instanceof DataConstr)
        {
            delete(element);
        }
        else if (element instanceof PhysicalDimension)
        {
            delete(element);
        }
        else if (element instanceof SoAdRoutingGroup)
        {
            deleteObjectIntern((SoAdRoutingGroup) element, verbose);
        }
        else if (element instanceof SocketConnectionBundle)
        {
            deleteObjectIntern((SocketConnectionBundle) element, verbose);
        }
        else if (element instanceof SocketAddress)
        {
            delete(element);
        }
        else if (element instanceof ApplicationEndpoint)
        {
            delete(element);
        }
        else if (element instanceof ConsumedEventGroup)
        {
            deleteObjectIntern((ConsumedEventGroup) element, verbose);
        }
        else if (element instanceof ConsumedServiceInstance)
        {
            deleteObjectIntern((ConsumedServiceInstance) element, verbose);
        }
        else if (element instanceof EventHandler)
        {
            deleteObjectIntern((EventHandler) element, verbose);
        }
        else if (element instanceof ProvidedServiceInstance)
        {
            deleteObjectIntern((ProvidedServiceInstance) element, verbose);
        }
        else if (element instanceof VlanConfig)
        {
            delete(element);
        }
        else if (element instanceof MacMulticastGroup)
        {
            delete(element);
        }
        else if (element instanceof NetworkEndpoint)
        {
            delete(element);
        }
        else if (element instanceof NmConfig)
        {
            delete(element);
        }
        else if (element instanceof GlobalTimeDomain)
        {
            deleteObjectIntern((GlobalTimeDomain) element , verbose);
        }
        else if (element instanceof DiagnosticConnection)
        {
            deleteObjectIntern((DiagnosticConnection) element , verbose);
        }
        else if (element instanceof Gateway)
        {
            delete(element);
        }
        else if (element instanceof AutosarDataType)
        {
            deleteObjectIntern((AutosarDataType) element , verbose);
        }
        else if (element instanceof ConstantSpecification)
        {
            delete(element);
        }
        else if (element instanceof DataTransformationSet)
        {
            deleteObjectIntern((DataTransformationSet) element , verbose);
        }
        else if (element instanceof TransformationTechnology)
        {
            deleteObjectIntern((TransformationTechnology) element , verbose);
        }
        else if (element instanceof DataTransformation)
        {
            deleteObjectIntern((DataTransformation) element , verbose);
        }
        else if (element instanceof EndToEndProtectionSet)
        {
            delete(element);
        }
        else if (element instanceof SecureCommunicationPropsSet)
        {
            delete(element);
        }
        else if (element instanceof DiagnosticConnection)
        {
            delete(element);
        }
        else if (element instanceof DiagnosticServiceTable)
        {
            delete(element);
        }
        else if (element instanceof CanTpConfig)
        {
            deleteObjectIntern((CanTpConfig) element, verbose);
        }
        else if (element instanceof Unit)
        {
            delete(element);
        }
        else
        {
            Log.get().DebugError("Unhandled deletion: " + getClassType(element));
            delete(element);
        }
    }

    /**
     * Deletes without opening a visible log section, logging only at debug indent level.
     */
    public static void deleteObject(EObject object)
    {
        deleteObject(object, false);
    }

    // Tracks nested deletions; the set of already handled objects is reset once the outermost deletion ends.
    private static ArrayList<EObject> deleteStack = new ArrayList<EObject>();
    private static Set<EObject> deletedItems = new HashSet<EObject>();

    /**
     * Entry point for all deletions, including the recursive ones made by type handlers. A null
     * object is ignored.
     */
    public static void deleteObject(EObject object, boolean verbose)
    {
        if(object == null)
            return;

        // An object already taken in the current outermost deletion is ignored. This stops endless
        // recursion when type-specific handlers delete their referencing or referenced objects and
        // reach the same object again through a cycle.
        if (deletedItems.contains(object)) {
            return;
        }

        // Objects whose short name already ends in "DELETED" are skipped, so a removal that goes
        // through renaming is not started a second time.
        if (object instanceof Referrable && ((Referrable)object).getShortName().endsWith("DELETED"))
            return;

        // In verbose mode the deletion is shown as a printed section. Otherwise it only raises the
        // debug indent level.
        if (verbose) {
            Log.get().StartSection("Deleting '%s' '%s'", object.eClass(), object).print();
        } else {
            Log.get().incIndentLevelDebug("Deleting '%s' '%s'", object.eClass(), object);
        }
        // The object is pushed and marked before dispatching, so any nested deleteObject call made
        // by a handler already sees it as handled.
        deleteStack.add(object);
        deletedItems.add(object);
        // Referrable objects go through the long type switch in deleteObjectIntern(Referrable).
        // Everything else is matched here against reference, mapping and conditional types that
        // carry no short name.
        if (object instanceof Referrable) {
            deleteObjectIntern((Referrable) object, verbose);
        } else if (object instanceof SenderReceiverToSignalMapping) {
            deleteObjectIntern((SenderReceiverToSignalMapping)object, verbose);
        } else if (object instanceof SenderReceiverToSignalGroupMapping) {
            deleteObjectIntern((SenderReceiverToSignalGroupMapping) object, verbose);
        } else if (object instanceof SenderRecRecordElementMapping) {
            deleteObjectIntern((SenderRecRecordElementMapping)object, verbose);
        } else if (object instanceof SenderRecArrayElementMapping) {
            deleteObjectIntern((SenderRecArrayElementMapping)object, verbose);
        } else if (object instanceof ClientServerToSignalMapping) {
            deleteObjectIntern((ClientServerToSignalMapping)object, verbose);
        } else if (object instanceof SenderRecRecordTypeMapping) {
            deleteObjectIntern((SenderRecRecordTypeMapping)object, verbose);
        } else if (object instanceof PPortInCompositionInstanceRef) {
            deleteObjectIntern((PPortInCompositionInstanceRef)object, verbose);
        } else if (object instanceof RPortInCompositionInstanceRef) {
            deleteObjectIntern((RPortInCompositionInstanceRef)object, verbose);
        } else if (object instanceof ConstantReference) {
            deleteObjectIntern((ConstantReference)object, verbose);
        } else if (object instanceof OperationInSystemInstanceRef){
            deleteObjectIntern((OperationInSystemInstanceRef)object, verbose);
        } else if (object instanceof VariableDataPrototypeInSystemInstanceRef) {
            deleteObjectIntern((VariableDataPrototypeInSystemInstanceRef)object, verbose);
        } else if (object instanceof SwDataDefProps){
            deleteObjectIntern((SwDataDefProps)object, verbose);
        }else if (object instanceof SwDataDefPropsConditional){
            deleteObjectIntern((SwDataDefPropsConditional)object, verbose);
        } else if (object instanceof FlexrayArTpChannel) {
            deleteObjectIntern((FlexrayArTpChannel)object, verbose);
        } else if (object instanceof FlexrayArTpConnection) {
            deleteObjectIntern((FlexrayArTpConnection)object, verbose);
        } else if (object instanceof CanTpConnection) {
            deleteObjectIntern((CanTpConnection)object, verbose);
        } else if (object instanceof DoIpTpConnection) {
            deleteObjectIntern((DoIpTpConnection)object, verbose);
        } else if (object instanceof DataTransformationRefConditional) {
            deleteObjectIntern((DataTransformationRefConditional)object, verbose);
        } else if (object instanceof EndToEndTransformationISignalPropsConditional) {
            deleteObjectIntern((EndToEndTransformationISignalPropsConditional)object, verbose);
        } else if (object instanceof SocketConnection) {
            deleteObjectIntern((SocketConnection) object, verbose);
        } else if (object instanceof SocketConnectionIpduIdentifier) {
            deleteObjectIntern((SocketConnectionIpduIdentifier)object, verbose);
        } else if (object instanceof SdServerConfig) {
            deleteObjectIntern((SdServerConfig) object, verbose);
        } else if (object instanceof SdClientConfig) {
            deleteObjectIntern((SdClientConfig) object, verbose);
        } else if (object instanceof ComponentInSystemInstanceRef) {
            deleteObjectIntern((ComponentInSystemInstanceRef)object, verbose);
        } else if (object instanceof InvalidationPolicy) {
            deleteObjectIntern((InvalidationPolicy)object, verbose);
        } else if (object instanceof PduTriggeringRefConditional) {
            deleteObjectIntern((PduTriggeringRefConditional)object, verbose);
        } else if (object instanceof ISignalTriggeringRefConditional) {
            deleteObjectIntern((ISignalTriggeringRefConditional)object, verbose);
        } else if (object instanceof IPduMapping) {
            deleteObjectIntern((IPduMapping)object, verbose);
        } else if (object instanceof TargetIPduRef) {
            deleteObjectIntern((TargetIPduRef)object, verbose);
        } else if (object instanceof TriggerIPduSendCondition) {
            deleteObjectIntern((TriggerIPduSendCondition)object, verbose);
        } else {
            unhandledDelete(object);
            delete(object);
        }
        // This pops the entry pushed above. Nested calls always pop their own entry first, so the
        // last element belongs to this call.
        deleteStack.remove(deleteStack.size()-1);
        // The handled set is cleared only when the outermost call finishes. Clearing it in a
        // nested call would let an outer cycle revisit objects. Keeping it across top-level calls
        // would make later deletions of equal objects do nothing.
        if(deleteStack.isEmpty()){
            deletedItems.clear();
        }
        // This closes the section opened by either StartSection or incIndentLevelDebug above, so
        // every path past the early returns must reach this line to keep log indentation balanced.
        Log.get().EndSection();
    }

    /**
     * Returns the merged view of an object. An object that is already Splitable is returned
     * unchanged. Otherwise the provider result is cast unchecked to T.
     */
    public static <T extends EObject> T getMergedObject(T eObject) {
        if (eObject instanceof Splitable) {
            return eObject;
        }
        return (T) splitableEObjectsProvider.splitableFor(eObject);
    }

    /**
     * Copies inverse references into a new list so callers can modify the model while iterating. A
     * null adapter, or a null result from it, gives an empty list.
     */
    private static List<Setting> getInverseReferences(EObject element, ECrossReferenceAdapter crossRefAdapter) {
        List<Setting> references = new ArrayList<Setting>();
        if (crossRefAdapter != null) {
            Collection<Setting> inverseReferences = crossRefAdapter.getInverseReferences(element);
            if (inverseReferences != null) {
                for (Setting ref : inverseReferences) {
                    references.add(ref);
                }
            }
        }
        return references;
    }

    /**
     * Finds referrers of any type, returned as merged objects.
     */
    public static Set<EObject> findAllReferences(EObject o) {
        return findAllReferences(o, true);
    }

    /**
     * Finds referrers of any EObject type. The flag selects merged objects or the raw referencing
     * objects.
     */
    public static Set<EObject> findAllReferences(EObject o, boolean getAsMergedObject) {
        return findAllReferences(o, EObject.class, getAsMergedObject);
    }

    /**
     * Finds referrers of the given type, returned as merged objects.
     */
    public static <T extends EObject> Set<T> findAllReferences(EObject o, Class<T> objectType) {
        return findAllReferences(o, objectType, true);
    }

    /**
     * Collects the distinct objects that hold a real, user-set reference to o, keeping the order
     * in which the adapter reports them.
     */
    public static <T extends EObject> Set<T> findAllReferences(EObject o,final Class<T> objectType, boolean getAsMergedObject) {
        // The lookup runs on the unwrapped object, because the cross-reference adapter tracks the
        // underlying objects rather than the merged view.
        o = unwrapSplitableObject(o);
        final Set<T> objects = new LinkedHashSet<T>();
        for (Setting setting : getInverseReferences(o, EbUtil.getCrossReferenceAdapter(o))) {
            final EReference eRef = (EReference) setting.getEStructuralFeature();
            // Read-only, derived and containment references are skipped. Only plain editable
            // cross-references count as uses, so a container holding o is not reported as
            // referencing it.
            if (!eRef.isChangeable() || eRef.isDerived() || eRef.isContainment())
                continue;
            final EObject eObject = setting.getEObject();
            // Filtering by type happens on the raw referencing object, before any conversion to a
            // merged object.
            if (objectType.isInstance(eObject)) {
                // When several split parts of one element reference o, converting to the merged
                // object lets the set collapse them into one entry.
                if (getAsMergedObject) {
                    objects.add((T) getMergedObject(eObject));
                } else {
                    objects.add((T)eObject);
                }
            }
        }
        return objects;
    }

}
