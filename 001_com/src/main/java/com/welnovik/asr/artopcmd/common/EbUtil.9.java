package com.welnovik.asr.artopcmd.common;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.swcomponent.components.PPortPrototype;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.dataprototypes.ApplicationRecordElement;
import autosar40.swcomponent.datatype.dataprototypes.DataPrototype;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.swcinternalbehavior.dataelements.AutosarVariableRef;
import autosar40.swcomponent.swcinternalbehavior.dataelements.VariableAccess;
import autosar40.swcomponent.swcinternalbehavior.dataelements.instancerefsusage.VariableInAtomicSWCTypeInstanceRef;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPart;
import autosar40.system.fibex.fibexcore.corecommunication.DynamicPartAlternative;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.StaticPart;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import autosar40.system.transportprotocols.FlexrayTpConnection;
import autosar40.util.Autosar40Factory;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class EbUtil {

    /**
     * This set is static and shared by every caller. Entries gathered by deleteClusterByChoice
     * build up across calls and are never cleared in this class.
     */
    public static Set<CommunicationCluster> communicationClusters = new HashSet<CommunicationCluster>();


    public static void deleteEndToEndProtectionISignalIPdu(EndToEndProtectionISignalIPdu endToEndProtectionISignalIpdu) {

        EndToEndProtection endToEndProtection = endToEndProtectionISignalIpdu.getEndToEndProtection();
        // The protection is read before the link is deleted. It is removed only if, after that
        // delete, no EndToEndProtectionISignalIPdu is left under it, so a protection shared by
        // other PDUs is kept.
        delete(endToEndProtectionISignalIpdu);
        if (endToEndProtection != null) {
            EList<EndToEndProtectionISignalIPdu> endToEndProtectionISignalIPdus = endToEndProtection.getEndToEndProtectionISignalIPdus();
            if (endToEndProtectionISignalIPdus == null || endToEndProtectionISignalIPdus.isEmpty()) {
                delete(endToEndProtection);
            }
        }
    }

    public static void clearUuid(Identifiable element) {

        // The uuid is cleared on the element and on every Identifiable it contains, at any depth.
        element.unsetUuid();

        TreeIterator<EObject> it = element.eAllContents();
        while (it.hasNext()) {
            EObject o = it.next();
            if (o instanceof Identifiable) {
                ((Identifiable)o).unsetUuid();
            }
        }
    }

    public static String getName(EObject element) {

        if (element instanceof Identifiable) {
            return ((Identifiable)element).getShortName();
        }

        // This is a fallback for objects that are not Identifiable but offer a getIdent() method.
        // A missing method, a failed call or a bad cast all end in null.
        try {
            Method method = element.getClass().getMethod("getIdent");
            Referrable ident = (Referrable)method.invoke(element);
            if (ident == null) {
                return null;
            }
            return ident.getShortName();
        } catch (Exception e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getElementByPath(Resource resource, String path, Class<T> type) {
        String typeName = type.getName();
        // This keeps only the simple class name, so "a.b.ISignal" becomes "ISignal" and the query
        // is path + "?type=ISignal".
        typeName = typeName.substring(typeName.lastIndexOf(".") + 1, typeName.length());
        return (T)resource.getEObject(path + "?type=" + typeName);
    }

    public static <T extends EObject> List<T> getElementsByType(Resource resource, Class<T> objectType) {

        // Package-only descent is chosen when the requested type is itself a PackageableElement.
        return getElementsByType(resource, objectType, PackageableElement.class.isAssignableFrom(objectType));
    }

    public static <T extends EObject> List<T> getElementsByType(Resource resource, Class<T> objectType, boolean isInPackage) {

        // Only the first root object of the resource is searched. This throws if the resource has
        // no contents.
        return getElementsByType(resource.getContents().get(0), objectType, isInPackage);
    }

    public static <T extends EObject> List<T> getElementsByType(EObject root, Class<T> objectType) {

        return getElementsByType(root, objectType, objectType.isInstance(PackageableElement.class));
    }

    public static <T extends EObject> List<T> getElementsByType(EObject root, Class<T> objectType, boolean isInPackage) {

        List<T> elements = new ArrayList<T>();

        TreeIterator<EObject> tree = root.eAllContents();
        while (tree.hasNext()) {
            EObject o = tree.next();
            if (objectType.isInstance(o)) {
                // With isInPackage set, a subtree that neither matches nor is a package is pruned.
                // A matching element is not pruned, so its own contents are still visited.
                elements.add((T)o);
            } else if (isInPackage) {
                // only packages are descended into when searching for packaged elements
                if (!(o instanceof ARPackage)) {
                    tree.prune();
                }
            }
        }

        return elements;
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> List<T> getElementsByType(EList<? extends EObject> root, Class<T> objectType) {

        List<T> elements = new ArrayList<T>();
        for (EObject o: root) {

            if (objectType.isInstance(o)) {
                elements.add((T)o);
            }
            // Each list entry is followed by its matching descendants, giving pre-order per entry.
            // A match nested inside another match is found through the recursion.
            elements.addAll(getElementsByType(o, objectType));
        }
        return elements;
    }

    @SuppressWarnings("unchecked")
    public static <T> Collection<T> filterElements(Collection<? extends Object> elements, Class<T> objectType) {

        ArrayList<T> filteredElements = new ArrayList<T>();
        for (Object element: elements) {
            if (objectType.isInstance(element)) {
                filteredElements.add((T)element);
            }
        }

        return filteredElements;
    }

    public static <T> T getFirst(Collection<? extends Object> list, Class<T> objectType) {

        Collection<T> subList = filterElements(list, objectType);
        if (subList.size() > 0) {
            // Returns the first match in the collection's iteration order, or null if nothing
            // matches.
            return subList.iterator().next();
        }

        return null;
    }

    public static <T extends EObject> T getFirst(Collection<T> list) {

        if (list.size() > 0) {
            return list.iterator().next();
        }

        return null;
    }

    public static <T extends EObject> T getLast(Collection<T> list) {

        T last =  null;

        // This walks the whole collection, so the cost is linear even for lists. An empty
        // collection gives null.
        Iterator<T> itter = list.iterator();
        while (itter.hasNext()) {
            last = itter.next();
        }

        return last;
    }

    public static VariableAccess createVariableAccess(String name, PortPrototype port, DataPrototype dataElement) {

        VariableAccess access = Autosar40Factory.eINSTANCE.createVariableAccess();
        access.setShortName(name);
        // A freshly created element is left without a uuid.
        access.unsetUuid();

        AutosarVariableRef var = Autosar40Factory.eINSTANCE.createAutosarVariableRef();

        VariableInAtomicSWCTypeInstanceRef varInst = Autosar40Factory.eINSTANCE.createVariableInAtomicSWCTypeInstanceRef();
        var.setAutosarVariable(varInst);
        varInst.setPortPrototype(port);
        varInst.setTargetDataPrototype(dataElement);

        access.setAccessedVariable(var);

        return access;
    }

    public static DelegationSwConnector createDelegationConnector(String name, CompositionSwComponentType composition, SwComponentPrototype swc, PortPrototype outerPort, PortPrototype innerPort) {

        DelegationSwConnector connector = Autosar40Factory.eINSTANCE.createDelegationSwConnector();
        // A freshly created connector is left without a uuid.
        connector.unsetUuid();
        connector.setShortName(name);
        connector.setOuterPort(outerPort);
        connector.setInnerPort(createPortInCompositionInstance(swc, innerPort));
        connector.setCompositionSwComponentType(composition);
        return connector;
    }

    public static PortInCompositionTypeInstanceRef createPortInCompositionInstance(SwComponentPrototype swc, PortPrototype port) {

        // Any port that is not a PPortPrototype is treated as an R port, so any other type makes
        // the cast throw.
        if (port instanceof PPortPrototype) {
            PPortInCompositionInstanceRef portInstance = Autosar40Factory.eINSTANCE.createPPortInCompositionInstanceRef();
            portInstance.setContextComponent(swc);
            portInstance.setTargetPPort((PPortPrototype)port);
            return portInstance;
        } else {
            RPortInCompositionInstanceRef portInstance = Autosar40Factory.eINSTANCE.createRPortInCompositionInstanceRef();
            portInstance.setContextComponent(swc);
            portInstance.setTargetRPort((RPortPrototype)port);
            return portInstance;
        }
    }

    public static boolean pduUsesE2E(ISignalIPdu pdu) {
        for(ISignalToIPduMapping mapping : pdu.getISignalToPduMappings()) {
            // Mappings of plain signals have no signal group, and signalGroupUsesE2E returns false
            // for null.
            if (signalGroupUsesE2E(mapping.getISignalGroup())) {
                return true;
            }
        }

        return false;
    }

    public static boolean signalGroupUsesE2E(ISignalGroup iSignalGroup){
        if ( iSignalGroup == null ) {
            return false;
        }

        // The group counts as E2E if any EndToEndProtectionISignalIPdu refers to it. Otherwise it
        // counts as E2E if it carries an end-to-end transformation property.
        if ( !findAllReferences( iSignalGroup, EndToEndProtectionISignalIPdu.class ).isEmpty() ) {
            return true;
        }

        for ( TransformationISignalProps transformation : iSignalGroup.getTransformationISignalProps() ) {
            if ( transformation instanceof EndToEndTransformationISignalProps ) {
                return true;
            }
        }

        return false;
    }



    // collects the clusters of all channels the pdu is triggered on
    public static void deleteClusterByChoice(Pdu pdu) {
        // Clusters are only collected here, not deleted. The set drops duplicates when several
        // triggerings sit in the same cluster.
        Set<PduTriggering> pduTriggerings = findAllReferences(pdu, PduTriggering.class);
        for(PduTriggering pduTriggering:pduTriggerings) {
            PhysicalChannel physicalChannel = pduTriggering.getPhysicalChannel();
            CommunicationCluster communicationCluster = getAncestorByType(physicalChannel, CommunicationCluster.class);
            communicationClusters.add(communicationCluster);
        }
    }
    
    public static CommunicationDirectionType getPortDirection(ISignalTriggering iSignalTriggering) {

        for(ISignalPort port: iSignalTriggering.getISignalPorts()) {
            // Only the first port's direction is returned; a triggering with no ports gives null.
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(PduTriggering triggering) {

        for(IPduPort port: triggering.getIPduPorts()) {
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(Pdu pdu) {

        // This returns the direction of the first port of the first triggering that has ports. A
        // PDU with no triggering or no ports gives null.
        for(PduTriggering triggering: findAllReferences(pdu, PduTriggering.class)) {
            for(IPduPort port: triggering.getIPduPorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(Frame frame) {

        // This returns the first frame port found across all referencing triggerings, or null if
        // there are none.
        for(FrameTriggering triggering: findAllReferences(frame, FrameTriggering.class)) {
            for(FramePort port: triggering.getFramePorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getPortDirection(FrameTriggering triggering) {

        for(FramePort port: triggering.getFramePorts()) {
            return port.getCommunicationDirection();
        }

        return null;
    }

    public static IPduPort getPort(Pdu pdu) {
        for(PduTriggering triggering: findAllReferences(pdu, PduTriggering.class)) {
            for(IPduPort port: triggering.getIPduPorts()) {
                return port;
            }
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(Pdu pdu){
        for(PduTriggering pduTriggering : findAllReferences(pdu, PduTriggering.class)){
            for(IPduPort pduPort : pduTriggering.getIPduPorts()){
                return pduPort.getCommunicationDirection();
            }
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(SystemSignal signal){
        // Only the first referencing ISignal is checked, even if it has no ports and another one
        // does.
        for(ISignal iSignal : findAllReferences(signal, ISignal.class)){
            return getCommunicationDirection(iSignal);
        }

        return null;
    }

    public static CommunicationDirectionType getCommunicationDirection(ISignal signal){
        for(ISignalTriggering signalTriggering : findAllReferences(signal, ISignalTriggering.class)){
            for(ISignalPort port : signalTriggering.getISignalPorts()) {
                return port.getCommunicationDirection();
            }
        }

        return null;
    }

    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection){
        return collection == null || collection.isEmpty();
    }

    public static SwDataDefPropsConditional getSwDataDefProps(ISignal iSignal) {
        if (iSignal.getNetworkRepresentationProps() != null) {
            EList<SwDataDefPropsConditional> swDataPropsVariants = iSignal.getNetworkRepresentationProps().getSwDataDefPropsVariants();
            if(!isNullOrEmpty(swDataPropsVariants)){
                // Only the first variant is returned. A missing representation or an empty variant
                // list gives null.
                return swDataPropsVariants.get(0);
            }
        }
        return null;
    }

    public static void setVt(CompuScale compuScale, String vtValue) {
        if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
            CompuConst compuConst = ((CompuScaleConstantContents)compuScale.getCompuScaleContents()).getCompuConst();

            // This assumes the constant holds text content, since any other content type makes the
            // cast throw. If the scale has no lower limit, nothing is written.
            CompuConstTextContent compuConstContent = (CompuConstTextContent)compuConst.getCompuConstContentType();
            if (compuScale.getLowerLimit() != null) {
                compuConstContent.setVt(vtValue);
            }
        }
    }

    public static String getVt(CompuScale compuScale) {
        if (compuScale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
            CompuConst compuConst = ((CompuScaleConstantContents)compuScale.getCompuScaleContents()).getCompuConst();

            // The lower-limit check mirrors setVt. A scale without it, or with non-constant
            // contents, yields null.
            CompuConstTextContent compuConstContent = (CompuConstTextContent)compuConst.getCompuConstContentType();
            if (compuScale.getLowerLimit() != null) {
                return compuConstContent.getVt();
            }
        }

        return null;
    }

    public static List<String> getElements(AutosarDataType type, String elementName){
        List<String> names = new ArrayList<String>();

        // Records are flattened recursively using each element's own short name. A primitive
        // contributes the name passed in, and an array contributes only its element's short name
        // without descending further.
        if (type instanceof ApplicationRecordDataType) {
            for (ApplicationRecordElement element : ((ApplicationRecordDataType)type).getElements()) {
                names.addAll(getElements(element.getType(), element.getShortName()));
            }
        }
        else if (type instanceof ApplicationPrimitiveDataType) {
            names.add(elementName);
        }
        else if (type instanceof ApplicationArrayDataType) {
            names.add(((ApplicationArrayDataType)type).getElement().getShortName());
        }
        else {
            // Other types are only logged and add no names.
            Log.get().DebugError("Unhandled data type '%s'", type.getClass());
        }

        return names;
    }

    public static List<Pdu> getPdus(ISignal signal) {

        List<Pdu> pdus = new ArrayList<Pdu>();

        Set<ISignalToIPduMapping> pduMappings = EbUtil.findAllReferences(signal, ISignalToIPduMapping.class);

        for(ISignalToIPduMapping pduMapping : pduMappings) {
            // This assumes each mapping is contained directly in a PDU; any other container throws
            // ClassCastException. A PDU reached through several mappings is added once per
            // mapping.
            Pdu pdu = (Pdu)pduMapping.eContainer();
            pdus.add(pdu);
        }
        return pdus;
   }

    public static List<Pdu> getPdus(ISignalGroup signalGroup) {

        List<Pdu> pdus = new ArrayList<Pdu>();

        Set<ISignalToIPduMapping> pduMappings = EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class);

        for(ISignalToIPduMapping pduMapping : pduMappings) {
            // This assumes each mapping is contained directly in a PDU; any other container throws
            // ClassCastException.
            Pdu pdu = (Pdu)pduMapping.eContainer();
            pdus.add(pdu);
        }
        return pdus;
   }

    public static List<Frame> getFrames(final Pdu pdu) {

        List<Frame> frames = new ArrayList<Frame>();

        if (pdu == null) {
            return frames;
        }

        Set<PduToFrameMapping> frameMappings = EbUtil.findAllReferences(pdu, PduToFrameMapping.class);
        for (PduToFrameMapping frameMapping: frameMappings) {
            // This assumes each mapping sits directly in a Frame; otherwise the cast throws.
            // Frames are not de-duplicated, so one frame can appear more than once.
            Frame frame = (Frame)frameMapping.eContainer();
            frames.add(frame);
        }

        Set<StaticPart> staticParts = EbUtil.findAllReferences(pdu, StaticPart.class);
        for (StaticPart staticPart: staticParts) {
            // This skips a multiplexed PDU that is the same object as the input. Without it
            // getFrames would call itself on the same PDU forever.
            if (pdu != staticPart.getMultiplexedIPdu()) {
                frames.addAll(getFrames(staticPart.getMultiplexedIPdu()));
            }
        }

        Set<DynamicPart> dynamicParts = EbUtil.findAllReferences(pdu, DynamicPart.class);
        for (DynamicPart dynamicPart: dynamicParts) {
            if (pdu != dynamicPart.getMultiplexedIPdu()) {
                frames.addAll(getFrames(dynamicPart.getMultiplexedIPdu()));
            }
        }

        Set<DynamicPartAlternative> dynamicPartAlternatives = EbUtil.findAllReferences(pdu, DynamicPartAlternative.class);
        for (DynamicPartAlternative dynamicPartAlternative: dynamicPartAlternatives) {
            // This uses the same self-check as the static and dynamic parts, reached through the
            // alternative's owning dynamic part.
            if (pdu != dynamicPartAlternative.getDynamicPart().getMultiplexedIPdu()) {
                frames.addAll(getFrames(dynamicPartAlternative.getDynamicPart().getMultiplexedIPdu()));
            }
        }

        Set<FlexrayTpConnection> flexrayTpConnections = findAllReferences(pdu, FlexrayTpConnection.class);
        for (FlexrayTpConnection tpConnection: flexrayTpConnections) {
            for (NPdu nPdu: tpConnection.getTxPduPool().getNPdus()) {
                // The TX pool can list the input PDU itself, so it is skipped here to avoid
                // endless recursion.
                if (pdu != nPdu) {
                    frames.addAll(getFrames(nPdu));
                }
            }
        }

        Set<FlexrayArTpConnection> flexrayArTpConnections = findAllReferences(pdu, FlexrayArTpConnection.class);
        for (FlexrayArTpConnection tpConnection: flexrayArTpConnections) {
            FlexrayArTpChannel tpChannel = getParent(tpConnection, FlexrayArTpChannel.class);

            for (NPdu nPdu: tpChannel.getNPdus()) {
                // The channel's NPdus can include the input PDU, so it is skipped here to avoid
                // endless recursion.
                if (pdu != nPdu) {
                    frames.addAll(getFrames(nPdu));
                }
            }
        }

        return frames;
    }

    public static Referrable getParent(EObject arObjecte) {
        return getParent(arObjecte, Referrable.class);
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getParent(EObject arObject, Class<T> objectType) {

        // A root object has no container, so the result is null.
        EObject eObject = arObject.eContainer();

        if (objectType.isInstance(eObject)) {
            return (T)eObject;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getParent(ARObject arObject, Class<T> objectType) {

        // This overload accepts null and returns null.
        if (arObject == null) {
            return null;
        }

        EObject eObject = arObject.eContainer();

        if (objectType.isInstance(eObject)) {
            return (T)eObject;
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends EObject> T getAncestor(EObject arObject, Class<T> objectType) {

        // This walks up the containers to the nearest ancestor of the type. It ends with null once
        // it passes the root.
        if (arObject == null) {
            return null;
        }

        EObject parent = arObject.eContainer();
        if (objectType.isInstance(parent)) {
            return (T)parent;
        } else {
            return getAncestor(parent, objectType);
        }
    }

}
