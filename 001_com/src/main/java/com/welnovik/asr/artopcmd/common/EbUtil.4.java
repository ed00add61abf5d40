package com.welnovik.asr.artopcmd.common;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;
import autosar40.system.fibex.fibex4can.cantopology.CanPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4lin.lincommunication.LinFrameTriggering;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinPhysicalChannel;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationClusterContent;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.FlexrayNmCluster;
import autosar40.system.networkmanagement.LinNmCluster;
import autosar40.system.networkmanagement.UdpNmCluster;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.system.transportprotocols.FlexrayArTpConfig;
import autosar40.system.transportprotocols.FlexrayTpConfig;
import autosar40.system.transportprotocols.LinTpConfig;
import autosar40.util.Autosar40Factory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class EbUtil
{
    /**
     * Returns the lowercase hex digest of the UTF-8 bytes of the message, or null after printing
     * the stack trace when the algorithm or encoding is not available; callers must handle null.
     */
    private static String hashString(String message, String algorithm)
    {

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] hashedBytes = digest.digest(message.getBytes("UTF-8"));

            return convertByteArrayToHexString(hashedBytes);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Output length is always twice the input length; an empty array yields an empty string.
     */
    private static String convertByteArrayToHexString(byte[] arrayBytes)
    {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrayBytes.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading one, so each
            // byte yields exactly two lowercase digits with a leading zero kept; byte 0x0A gives
            // 0x10A, "10a", then "0a".
            stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuffer.toString();
    }

    /**
     * Sets a package for an element without parent and not a proxy.
     * @param element The element to move.
     * @param pack The target package.
     * @return true if successful else false.
     */
    public static boolean setPackageIfNotYetSet(PackageableElement element, ARPackage pack)
    {
        // Only an element that has no package yet and is not an unresolved proxy is moved, so an
        // element already placed in a package is never taken out of it.
        if (element != null && element.getARPackage() == null && !element.eIsProxy()) {
            // Adding to the containment list of the package makes the package the new container of
            // the element.
            pack.getElements().add(element);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wrap a signal triggering inside an PduTriggering using the correct class structure.
     * @param pduTriggering The PduTriggering to wrap the signal triggering.
     * @param signalTriggering The signal triggering to wrap into the PduTriggering.
     */
    public static void addSignalTriggering(PduTriggering pduTriggering, ISignalTriggering signalTriggering)
    {
        // A PduTriggering refers to signal triggerings only through conditional wrapper objects,
        // so a new wrapper is created on each call; calling twice with the same triggering adds
        // two entries.
        ISignalTriggeringRefConditional trigCond =
                Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
        trigCond.setISignalTriggering(signalTriggering);
        pduTriggering.getISignalTriggerings().add(trigCond);
    }

    /**
     * Returns an independent ArrayList so callers can change the model while iterating; the
     * objectType parameter is not read.
     */
    public static <T extends EObject> List<T> getListCopy(EList<T> list, Class<T> objectType)
    {
        List<T> outList = new ArrayList<>();
        for (T o : list) {
            outList.add(o);
        }
        return outList;
    }

    public static PhysicalChannel getChannel(CommunicationConnector connector)
    {
        // A connector is found through the conditional objects that refer to it, and the channel
        // is the PhysicalChannel ancestor of such an object; only the first one found is returned.
        return getFirst(
            getParents(findAllReferences(connector, CommunicationConnectorRefConditional.class), PhysicalChannel.class));
    }

    /**
     * Collects channels from every CommunicationClusterContent directly contained in the cluster,
     * so channels of all variants end up in one list; other contents are ignored.
     */
    public static List<PhysicalChannel> getChannels(CommunicationCluster cluster)
    {
        List<PhysicalChannel> channels = new ArrayList<>();
        EList<EObject> eContents = cluster.eContents();
        for (EObject eObject : eContents) {
            if (eObject instanceof CommunicationClusterContent) {
                channels.addAll(((CommunicationClusterContent) eObject).getPhysicalChannels());
            }
        }
        return channels;
    }

    /**
     * Get all channels of a cluster that are of the given type.
     * @param cluster CommunicationCluster With The CommunicationClusterContent to Read the List of all PhysicalChannel
     * @param type Channel type to match, e.g. :EthernetPhysicalChannel
     * @return The PhysicalChannels of the CommunicationClusterContent that are of the given type
     */
    public static <T extends PhysicalChannel> Iterable<T> getChannels(CommunicationCluster cluster, Class<T> type)
    {
        return filter(getChannels(cluster), type);
    }

    public static PhysicalChannel getChannel(ISignal iSignal)
    {
        Set<ISignalTriggering> iSignalTriggerings = findAllReferences(iSignal, ISignalTriggering.class);
        // Any triggering that refers to the signal is taken as representative; when several exist,
        // which one comes first depends on the iteration order of the set.
        if (iSignalTriggerings.iterator().hasNext()) {
            return iSignalTriggerings.iterator().next().getPhysicalChannel();
        }
        // When nothing refers to the signal, an error is logged and null is returned instead of
        // throwing.
        Log.get().Error("No Channel found for : " + getArPath(iSignal));
        return null;
    }

    public static PhysicalChannel getChannel(ISignalGroup iSignalGroup)
    {
        Set<ISignalTriggering> iSignalTriggerings = findAllReferences(iSignalGroup, ISignalTriggering.class);
        if (iSignalTriggerings.iterator().hasNext()) {
            return iSignalTriggerings.iterator().next().getPhysicalChannel();
        }
        Log.get().Error("No Channel found for : " + getArPath(iSignalGroup));
        return null;
    }

    /**
     * Ethernet channels are named by their own short name, CAN and LIN channels by the short name
     * of their cluster; null input and all other channel types give null.
     */
    public static String getChannelName(PhysicalChannel physicalChannel)
    {
        if (physicalChannel != null) {
            if (physicalChannel instanceof EthernetPhysicalChannel) {
                return physicalChannel.getShortName();
            } else if (physicalChannel instanceof CanPhysicalChannel || physicalChannel instanceof LinPhysicalChannel) {
                return getAncestorByType(physicalChannel, CommunicationCluster.class).getShortName();
            }
        }
        return null;
    }

    public static List<EcuInstance> getConnectedEcus(CommunicationCluster cluster)
    {
        List<EcuInstance> ecus = new ArrayList<>();
        for (PhysicalChannel channel : EbUtil.getChannels(cluster)) {
            // Only the first connector reference of each channel is used, and a channel without
            // any connector reference makes get(0) throw.
            CommunicationConnector con = channel.getCommConnectors().get(0).getCommunicationConnector();
            ecus.addAll(EbUtil.findAllReferences(con, EcuInstance.class));
        }
        return ecus;
    }

    /**
     * Ports are collected from every triggering of both the signal and the signal group of each
     * mapping, so the same port can appear more than once in the result.
     */
    public static List<ISignalPort> getSignalPorts(ISignalIPdu pdu)
    {
        List<ISignalPort> ports = new ArrayList<>();
        for (ISignalToIPduMapping signalMapping : pdu.getISignalToPduMappings()) {
            ISignal iSignal = signalMapping.getISignal();
            if (iSignal != null) {
                for (ISignalTriggering signalTriggering : findAllReferences(iSignal, ISignalTriggering.class)) {
                    ports.addAll(signalTriggering.getISignalPorts());
                }
            }
            ISignalGroup iSignalGroup = signalMapping.getISignalGroup();
            if (iSignalGroup != null) {
                for (ISignalTriggering signalTriggering : findAllReferences(iSignalGroup, ISignalTriggering.class)) {
                    ports.addAll(signalTriggering.getISignalPorts());
                }
            }
        }
        return ports;
    }

    public static Double getTimeValue(TimeRangeType timeRange)
    {
        if (timeRange != null) {
            return timeRange.getValue();
        }
        return null;
    }

    /**
     * A newly created cyclic timing is attached to the given timing through
     * setTransmissionModeTiming, so the model contains it before it is returned.
     */
    public static CyclicTiming getOrCreateCyclicTiming(TransmissionModeTiming timing)
    {
        CyclicTiming cyclicTiming = timing.getCyclicTiming();
        if (cyclicTiming == null) {
            cyclicTiming = Autosar40Factory.eINSTANCE.createCyclicTiming();
            cyclicTiming.setTransmissionModeTiming(timing);
        }
        return cyclicTiming;
    }

    public static EventControlledTiming getOrCreateEventControlledTiming(TransmissionModeTiming timing)
    {
        EventControlledTiming eventControlledTiming = timing.getEventControlledTiming();
        if (eventControlledTiming == null) {
            // A new event-controlled timing starts with zero repetitions and a repetition period
            // of 0.0, so readers always find a value.
            eventControlledTiming = Autosar40Factory.eINSTANCE.createEventControlledTiming();
            eventControlledTiming.setNumberOfRepetitions(0);
            TimeRangeType timeRange = Autosar40Factory.eINSTANCE.createTimeRangeType();
            timeRange.setValue(0d);
            eventControlledTiming.setRepetitionPeriod(timeRange);

            eventControlledTiming.setTransmissionModeTiming(timing);
        }
        return eventControlledTiming;
    }

    /**
     * Fills in any missing link in the chain pdu, timing spec, mode declaration, true timing, so
     * the result is always attached to the pdu.
     */
    public static TransmissionModeTiming getOrCreateTransmissionModeTrueTiming(ISignalIPdu pdu)
    {
        return getOrCreateTransmissionModeTrueTiming(getOrCreateTransmissionModeDeclaration(pdu));
    }

    public static TransmissionModeTiming
            getOrCreateTransmissionModeTrueTiming(TransmissionModeDeclaration transmissionModeDeclaration)
    {
        TransmissionModeTiming trueTiming = transmissionModeDeclaration.getTransmissionModeTrueTiming();
        if (trueTiming == null) {
            trueTiming = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
            transmissionModeDeclaration.setTransmissionModeTrueTiming(trueTiming);
        }
        return trueTiming;
    }

    public static TransmissionModeTiming getOrCreateTransmissionModeFalseTiming(ISignalIPdu pdu)
    {
        return getOrCreateTransmissionModeFalseTiming(getOrCreateTransmissionModeDeclaration(pdu));
    }

    public static TransmissionModeTiming
            getOrCreateTransmissionModeFalseTiming(TransmissionModeDeclaration transmissionModeDeclaration)
    {
        TransmissionModeTiming timing = transmissionModeDeclaration.getTransmissionModeFalseTiming();
        if (timing == null) {
            timing = Autosar40Factory.eINSTANCE.createTransmissionModeTiming();
            transmissionModeDeclaration.setTransmissionModeFalseTiming(timing);
        }
        return timing;
    }

    public static TransmissionModeDeclaration getOrCreateTransmissionModeDeclaration(ISignalIPdu pdu)
    {
        return getOrCreateTransmissionModeDeclaration(getOrCreateTimingSpec(pdu));
    }

    public static TransmissionModeDeclaration
            getOrCreateTransmissionModeDeclaration(IPduTiming timingSpec)
    {
        TransmissionModeDeclaration transmissionModeDeclaration = timingSpec.getTransmissionModeDeclaration();
        if (transmissionModeDeclaration == null) {
            transmissionModeDeclaration = Autosar40Factory.eINSTANCE.createTransmissionModeDeclaration();
            // Setting the parent reference attaches the new declaration to the timing spec, so
            // later calls return this object and do not create a second one.
            transmissionModeDeclaration.setIPduTiming(timingSpec);
        }
        return transmissionModeDeclaration;
    }

    /**
     * Only the first timing specification is used; when the list is empty, a new one is added to
     * the pdu.
     */
    public static IPduTiming getOrCreateTimingSpec(ISignalIPdu pdu)
    {
        if (!pdu.getIPduTimingSpecifications().isEmpty()) {
            return pdu.getIPduTimingSpecifications().get(0);
        } else {
            IPduTiming timingSpec = Autosar40Factory.eINSTANCE.createIPduTiming();
            pdu.getIPduTimingSpecifications().add(timingSpec);
            return timingSpec;
        }
    }

    public static List<ISignalPort> getSignalPortsOfEcu(FibexElement element, EcuInstance ecu)
    {
        // ECUs are compared by AUTOSAR path rather than by identity, so a different object with
        // the same path still counts as the same ECU.
        String ecuPatch = getArPath(ecu);
        List<ISignalPort> ports = new ArrayList<>();
        for (ISignalTriggering triggering : findAllReferences(element, ISignalTriggering.class)) {
            for (ISignalPort port : triggering.getISignalPorts()) {
                // Proxy ports are skipped because their connector and container cannot be read
                // reliably.
                if (!port.eIsProxy()) {
                    // This cast assumes the connector is contained directly in an EcuInstance.
                    EcuInstance ecuInstance = (EcuInstance) port.getCommunicationConnector().eContainer();
                    if (getArPath(ecuInstance).equals(ecuPatch)) {
                        ports.add(port);
                    }
                }
            }
        }
        return ports;
    }

    /**
     * The first timeout set on any port becomes the pdu timeout; ports with a different value only
     * produce a warning and do not change the result. Returns null when no port has a timeout set.
     */
    public static Double getPduTimeout(ISignalIPdu pdu)
    {
        Double pduTimeout = null;
        for (ISignalPort signalPort : EbUtil.getSignalPorts(pdu)) {
            if (signalPort.isSetTimeout()) {
                Double signalTimout = signalPort.getTimeout();
                if (pduTimeout == null) {
                    pduTimeout = signalTimout;
                } else if (!signalTimout.equals(pduTimeout)) {
                    Log.get().Warning("inconsistent timout for pdu: %s %s! = %s", pdu, pduTimeout, signalTimout);
                }
            }
        }
        return pduTimeout;
    }

    public static String getDesc(Identifiable element, LEnum lanuage)
    {
        return getDesc(element.getDesc(), lanuage);
    }

    public static String getDesc(MultiLanguageOverviewParagraph desc, LEnum lanuage)
    {
        if (desc == null) {
            return null;
        }
        for (LOverviewParagraph l2 : desc.getL2s()) {
            // Returns the mixed text of the first paragraph whose language matches; null when the
            // desc is missing or no paragraph matches.
            if (l2.getL() == lanuage) {
                return l2.getMixedText();
            }
        }
        return null;
    }

    /**
     * The delegation connectors are collected before the port is deleted, because once the port is
     * gone they can no longer be found through it. The ports at both ends of each connector are
     * then deleted recursively, so the whole delegation chain through the composition hierarchy is
     * removed.
     */
    public static void deletePortPrototypeAndConnected(PortPrototype port)
    {
        Set<DelegationSwConnector> references = findAllReferences(port, DelegationSwConnector.class);
        deleteObject(port);
        for (DelegationSwConnector connector : references) {
            PortPrototype outerPort = connector.getOuterPort();
            // The inner port is reached through an instance ref whose concrete type says whether
            // it points to a provided or a required port; any other ref type leaves it null and it
            // is not followed.
            PortPrototype innerPort = null;
            PortInCompositionTypeInstanceRef innerPortRef = connector.getInnerPort();
            if (innerPortRef instanceof PPortInCompositionInstanceRef) {
                innerPort = ((PPortInCompositionInstanceRef) innerPortRef).getTargetPPort();
            } else if (innerPortRef instanceof RPortInCompositionInstanceRef) {
                innerPort = ((RPortInCompositionInstanceRef) innerPortRef).getTargetRPort();
            }
            delete(connector);
            if (outerPort != null) {
                deletePortPrototypeAndConnected(outerPort);
            }
            if (innerPort != null) {
                deletePortPrototypeAndConnected(innerPort);
            }

        }
    }

    /**
     * Forwards to the overload for the concrete connector type; any other connector is deleted
     * directly.
     */
    private static void deleteObjectIntern(SwConnector connector, boolean verbose)
    {
        if (connector instanceof DelegationSwConnector) {
            deleteObjectIntern((DelegationSwConnector) connector, verbose);
        } else if (connector instanceof AssemblySwConnector) {
            deleteObjectIntern((AssemblySwConnector) connector, verbose);
        } else {
            delete(connector);
        }
    }

    private static void deleteObjectIntern(CommunicationCluster cluster, boolean verbose)
    {
        // The children are collected before the cluster is deleted, and they are deleted
        // afterwards only for the supported cluster types.
        List<Referrable> childs = getElementsByType(cluster, Referrable.class);

        if (cluster instanceof CanCluster) {
            deleteObjectIntern((CanCluster) cluster, verbose);
        } else if (cluster instanceof LinCluster) {
            deleteObjectIntern((LinCluster) cluster, verbose);
        } else if ((cluster instanceof EthernetCluster)) {
            deleteObjectIntern((EthernetCluster) cluster, verbose);
        } else if ((cluster instanceof FlexrayCluster)) {
            deleteObjectIntern((FlexrayCluster) cluster, verbose);
        } else {
            // An unsupported cluster type is deleted on its own, and its children are not visited.
            Log.get().DebugError("cluster type not supported for deletion: '%s'", cluster);
            delete(cluster);
            return;
        }

        for (Referrable child : childs) {
            deleteObject(child, verbose);
        }
    }

    private static boolean deleteObjectIntern(CanCluster cluster, boolean verbose)
    {
        // References and variants are copied before deletion, because deleting the cluster removes
        // the references and empties its variant list.
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);
        List<CanClusterConditional> canClusterConditionalsListCopy =
                new ArrayList<>(cluster.getCanClusterVariants());

        //// Delete FragmentLinks
        for (CanCluster fragment : getAllFragments(cluster)) {
            // Clearing the variant lists of the fragments removes their links to the cluster
            // before it is deleted.
            fragment.getCanClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof CanTpConfig || eObject instanceof CanNmCluster) {
                delete(eObject);
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof CanClusterConditional) {
                // these references are left in place
            } else {
                Log.get().DebugError("Unhandled CanCluster Reference : %s", eObject.getClass().getSimpleName());
            }
        }

        for (CanClusterConditional variants : canClusterConditionalsListCopy) {
            // The channel list is copied because deleting a channel changes the list being
            // iterated.
            for (PhysicalChannel physicalChannel : new ArrayList<>(variants.getPhysicalChannels())) {
                deleteObject(physicalChannel, verbose);
            }
        }
        return true;
    }

    private static void deleteObjectIntern(LinCluster cluster, boolean verbose)
    {
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        //// Delete FragmentLinks
        for (LinCluster fragment : getAllFragments(cluster)) {
            fragment.getLinClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if ((eObject instanceof LinTpConfig) || (eObject instanceof LinNmCluster)) {
                delete(eObject);
            } else if (eObject instanceof ARPackage) {
                deleteIfEmpty((ARPackage) eObject, verbose);
            } else if (eObject instanceof FibexElementRefConditional || eObject instanceof LinFrameTriggering
                    || eObject instanceof PduTriggering || eObject instanceof ISignalTriggering
                    || eObject instanceof LinClusterConditional || eObject instanceof LinClusterConditional) {
                // these references are left in place
            } else {
                Log.get().DebugError("Unhandled LinCluster Reference : %s", eObject.getClass().getSimpleName());
            }
        }
    }

    private static boolean deleteObjectIntern(FlexrayCluster cluster, boolean verbose)
    {

        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        for (FlexrayCluster fragment : getAllFragments(cluster)) {
            fragment.getFlexrayClusterVariants().clear();
        }

        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof FlexrayTpConfig || eObject instanceof FlexrayArTpConfig
                    || eObject instanceof FlexrayNmCluster) {
                delete(eObject);
            } else {
                Log.get().DebugError("Unhandled FlexrayCluster Reference : %s", eObject.getClass());
            }
        }
        return true;
    }

    private static boolean deleteObjectIntern(EthernetCluster cluster, boolean verbose)
    {
        Set<EObject> eObjects = findAllReferences(cluster, EObject.class);

        for (EthernetCluster fragment : getAllFragments(cluster)) {
            fragment.getEthernetClusterVariants().clear();
        }
        delete(cluster);

        for (EObject eObject : eObjects) {
            if (eObject instanceof UdpNmCluster) {
                delete(eObject);
            } else if (eObject instanceof EthernetClusterConditional) {
                for (PhysicalChannel physicalChannel : new ArrayList<PhysicalChannel>(
                    ((EthernetClusterConditional) eObject).getPhysicalChannels())) {
                    deleteObject(physicalChannel, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional) {
                delete(eObject);
            } else if (eObject instanceof DoIpTpConfig) {
                deleteObject(eObject, verbose);
            } else {
                Log.get().DebugError("Unhandled EthernetCluster Reference : %s", eObject.getClass());
            }
        }
        return true;
    }

}
