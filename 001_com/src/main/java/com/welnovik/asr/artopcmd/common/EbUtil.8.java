package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.SenderRecArrayElementMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayCluster;
import autosar40.system.fibex.fibex4flexray.flexraytopology.FlexrayClusterConditional;
import autosar40.system.fibex.fibex4lin.lintopology.LinCluster;
import autosar40.system.fibex.fibex4lin.lintopology.LinClusterConditional;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.TargetIPduRef;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TriggerIPduSendCondition;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnectorRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.globaltime.GlobalTimeDomain;
import autosar40.util.Autosar40Factory;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class EbUtil {
    /**
     * Retrieves the first parent object of a given object, assignable to a given
     * type.
     *
     * @param <T> the claimed object type
     * @param child
     *        the object whose parents are to be checked
     * @param objectType
     *        the expected type of an parent of {@code child}.
     * @return the first parent object of {@code child} that is assignable to type {@code objectType}.
     *         If this parent does not exist, {@code null} is returned.
     */
    public static <T extends EObject> T getAncestorByType(EObject child, Class<T> objectType) {
        EObject parent = child.eContainer();
        if (parent == null) {
            return null;
        }
        if (!objectType.isInstance(parent)) {
            return getAncestorByType(parent, objectType);
        }
        return (T) parent;
    }

    /**
     * Returns the existing AdminData, or creates one and attaches it to this element. After
     * attaching it, every package is detached from all fragments and re-added to this element
     * alone, so this element ends up holding every package.
     */
    public static AdminData getOrCreateAdminData(AUTOSAR element) {
        AdminData adminData = element.getAdminData();
        if (adminData == null) {
            adminData = Autosar40Factory.eINSTANCE.createAdminData();
            element.setAdminData(adminData);

            // The package list is copied before any fragment's list is cleared, because clearing
            // this element's own list would otherwise also empty the collection being re-added.
            List<ARPackage> packs = new ArrayList<>(element.getArPackages());

            for (AUTOSAR fragment : getAllFragments(element)) {
                fragment.getArPackages().clear();
            }

            element.getArPackages().addAll(packs);
        }
        return adminData;
    }

    /**
     * Used with a possibly null AdminData: returns it unchanged, or a new unattached instance when
     * it is null. The caller has to attach the result.
     */
    private static AdminData getOrCreateAdminData(AdminData adminData) {
        if (adminData == null) {
            return Autosar40Factory.eINSTANCE.createAdminData();
        } else {
            return adminData;
        }
    }

    /**
     * Deletes the mapping, then its PDU if nothing else maps it, then the frame once the frame has
     * no mappings left.
     */
    private static void deleteObjectIntern(PduToFrameMapping pduToFrameMapping, boolean verbose) {

        // Frame and PDU are read before the mapping is deleted, because the cleanup below still
        // needs them.
        Frame frame = pduToFrameMapping.getFrame();
        Pdu pdu = pduToFrameMapping.getPdu();
        delete(pduToFrameMapping);

        // The PDU reference is cleared so that this deleted mapping is not counted as a remaining
        // reference when the PDU is checked next.
        pduToFrameMapping.setPdu(null);
        deleteUnreferencedObject(pdu, PduToFrameMapping.class, verbose);

        if (frame != null && frame.getPduToFrameMappings().isEmpty()) {
            deleteObject(frame, verbose);
        }
    }

    /**
     * Cascading delete of a PDU triggering. Every dependent is collected before the triggering is
     * deleted, because reference searches can no longer reach it afterwards. The channel is
     * deleted at the end once it holds no triggerings.
     */
    private static void deleteObjectIntern(PduTriggering pduTriggering, boolean verbose) {

        // Ports and signal triggerings are copied because the live lists change or disappear when
        // the triggering is deleted.
        List<IPduPort> pduPorts = new ArrayList<>(pduTriggering.getIPduPorts());
        Set<SocketConnectionIpduIdentifier> socketPdus = findAllReferences(pduTriggering,
                SocketConnectionIpduIdentifier.class);

        List<ISignalTriggeringRefConditional> iSignalTriggerings =
                new ArrayList<>(pduTriggering.getISignalTriggerings());

        Set<EObject> refs = findAllReferences(pduTriggering, EObject.class);
        Pdu pdu = pduTriggering.getIPdu();
        PhysicalChannel physicalChannel = pduTriggering.getPhysicalChannel();
        // The PDU link and the port lists of all fragments are cleared first, so the triggering no
        // longer counts as a referrer when the PDU and ports are checked below.
        pduTriggering.setIPdu(null);
        for (PduTriggering fragment : getAllFragments(pduTriggering)) {
            fragment.getIPduPorts().clear();
        }
        delete(pduTriggering);
        deleteUnreferencedObject(pdu, PduTriggering.class, verbose);

        // A port is removed only when no other PDU triggering still references it.
        for (IPduPort pduPort : pduPorts) {
            if (findAllReferences(pduPort, PduTriggering.class).isEmpty()) {
                delete(pduPort);
            }
        }

        for (SocketConnectionIpduIdentifier socketPdu : socketPdus) {
            delete(socketPdu);
        }

        // A signal triggering is kept while any other PDU triggering still refers to it.
        for (ISignalTriggeringRefConditional signalTriggeringRefConditional : iSignalTriggerings) {
            ISignalTriggering iSignalTriggering = signalTriggeringRefConditional.getISignalTriggering();
            if (findAllReferences(iSignalTriggering, PduTriggering.class).isEmpty()) {
                deleteObject(iSignalTriggering, verbose);
            }
        }

        // Referrers found before deletion are handled by type. Packages are only containers and
        // are skipped. Any type not listed is passed to unhandledDelete.
        for (EObject ref : refs) {
            if (ref instanceof ARPackage) {
                continue;
            } else if (ref instanceof DoIpTpConnection) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SecuredIPdu) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SocketConnectionIpduIdentifier) {
                deleteObject(ref, verbose);
            } else if (ref instanceof PduTriggeringRefConditional) {
                deleteObject(ref, verbose);
            } else if (ref instanceof GlobalTimeDomain) {
                deleteObject(ref, verbose);
            } else if (ref instanceof IPduMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof TargetIPduRef) {
                deleteObject(ref, verbose);
            } else if (ref instanceof ISignalTriggeringRefConditional) {
                deleteObject(ref, verbose);
            } else if (ref instanceof TriggerIPduSendCondition) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(pduTriggering, ref);
            }
        }

        deleteIfEmpty(physicalChannel, verbose);
    }

    /**
     * A channel is deleted only when its PDU, signal and frame triggering lists are all empty. A
     * null channel is ignored.
     */
    private static void deleteIfEmpty(PhysicalChannel physicalChannel, boolean verbose) {
        if (physicalChannel != null && physicalChannel.getPduTriggerings().isEmpty() &&
                physicalChannel.getISignalTriggerings().isEmpty() && physicalChannel.getFrameTriggerings().isEmpty()) {
            deleteObject(physicalChannel, verbose);
        }
    }

    /**
     * Deletes a channel together with its triggerings and connectors. The lists are copied before
     * the delete, because deleting the channel detaches its contents.
     */
    private static void deleteObjectIntern(PhysicalChannel physicalChannel, boolean verbose) {

        findAllReferences(physicalChannel, EObject.class);
        // The cluster is looked up before deletion, because afterwards the channel has no
        // container left to search.
        CommunicationCluster communicationCluster = getAncestorByType(physicalChannel, CommunicationCluster.class);

        List<CommunicationConnectorRefConditional> commConnectors =
                new ArrayList<>(physicalChannel.getCommConnectors());
        List<FrameTriggering> frameTriggeringsList =
                getListCopy(physicalChannel.getFrameTriggerings(), FrameTriggering.class);
        List<PduTriggering> pduTriggeringsList = getListCopy(physicalChannel.getPduTriggerings(), PduTriggering.class);
        List<ISignalTriggering> iSignalTriggerings =
                getListCopy(physicalChannel.getISignalTriggerings(), ISignalTriggering.class);

        delete(physicalChannel);

        // The owning cluster is deleted if this channel was its last one.
        deleteIfEmpty(communicationCluster, verbose);

        for (FrameTriggering frameTriggering : frameTriggeringsList) {
            deleteObject(frameTriggering, verbose);
        }

        for (PduTriggering pduTriggering : pduTriggeringsList) {
            deleteObject(pduTriggering, verbose);
        }

        for (ISignalTriggering signalTriggering : iSignalTriggerings) {
            deleteObject(signalTriggering, verbose);
        }

        // Every connector referenced by the channel is deleted, whether or not other channels
        // still use it.
        for (CommunicationConnectorRefConditional connector : commConnectors) {
            deleteObject(connector.getCommunicationConnector(), verbose);
        }
    }

    /**
     * Deletes a CAN, LIN, Ethernet or FlexRay cluster when none of its variants holds a physical
     * channel. A null cluster is ignored. Any other cluster type is logged and kept.
     */
    public static void deleteIfEmpty(CommunicationCluster communicationCluster, boolean verbose) {
        if (communicationCluster == null) {
            return;
        }
        boolean hasPhysicalChannel = false;
        if (communicationCluster instanceof CanCluster) {
            EList<CanClusterConditional> canClusterVariants = ((CanCluster) communicationCluster).getCanClusterVariants();
            for (CanClusterConditional canClusterConditional : canClusterVariants) {
                if (!canClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof LinCluster) {
            EList<LinClusterConditional> linClusterVariants = ((LinCluster) communicationCluster).getLinClusterVariants();
            for (LinClusterConditional linClusterConditional : linClusterVariants) {
                if (!linClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof EthernetCluster) {
            EList<EthernetClusterConditional> ethernetClusterVariants = ((EthernetCluster) communicationCluster).getEthernetClusterVariants();
            for (EthernetClusterConditional ethernetClusterConditional : ethernetClusterVariants) {
                if (!ethernetClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else if (communicationCluster instanceof FlexrayCluster) {
            EList<FlexrayClusterConditional> flexrayClusterVariants = ((FlexrayCluster) communicationCluster).getFlexrayClusterVariants();
            for (FlexrayClusterConditional ethernetClusterConditional : flexrayClusterVariants) {
                if (!ethernetClusterConditional.getPhysicalChannels().isEmpty()) {
                    hasPhysicalChannel = true;
                    break;
                }
            }
        } else {
            Log.get().Error("Communication Cluster type not supported for deletion: %s", communicationCluster);
            return;
        }
        if (!hasPhysicalChannel) {
            deleteObject(communicationCluster, verbose);
        }
    }

    /**
     * Deletes a signal triggering, then its signal, signal group and ports once no other signal
     * triggering refers to them.
     */
    private static void deleteObjectIntern(ISignalTriggering signalTriggering, boolean verbose) {

        ISignal iSignal = signalTriggering.getISignal();
        ISignalGroup iSignalGroup = signalTriggering.getISignalGroup();
        List<ISignalPort> signalPorts = getListCopy(signalTriggering.getISignalPorts(), ISignalPort.class);

        // Ports recorded in an SDG whose GID is "DeletedPort" are treated as belonging to this
        // triggering as well, so they are also cleaned up once they become unreferenced.
        AdminData adminData = signalTriggering.getAdminData();
        if (adminData != null) {
            for (Sdg sdg : adminData.getSdgs()) {
                if ("DeletedPort".equals(sdg.getGid()) && sdg.getSdgContentsType() != null) {
                    for (Referrable sdx : sdg.getSdgContentsType().getSdxs()) {
                        if (sdx != null && sdx instanceof ISignalPort) {
                            signalPorts.add((ISignalPort) sdx);
                        }
                    }
                }
            }

        }

        // Links are cleared before the delete so the reference checks below do not count this
        // triggering.
        signalTriggering.setISignal(null);
        signalTriggering.setISignalGroup(null);
        for (ISignalTriggering fragment : getAllFragments(signalTriggering)) {
            fragment.getISignalPorts().clear();
        }
        delete(signalTriggering);

        // A null or proxy signal is skipped, because a proxy cannot be deleted from this model.
        if (!isNullOrProxy(iSignal) && findAllReferences(iSignal, ISignalTriggering.class).isEmpty()) {
            deleteObject(iSignal, verbose);
        }

        if (iSignalGroup != null && findAllReferences(iSignalGroup, ISignalTriggering.class).isEmpty()) {
            deleteObject(iSignalGroup, verbose);
        }

        for (ISignalPort signalPort : signalPorts) {
            if (findAllReferences(signalPort, ISignalTriggering.class).isEmpty()) {
                deleteObject(signalPort, verbose);
            }
        }

    }

    /**
     * Deletes an ISignal and cascades to its triggerings, mappings and any signal group it leaves
     * empty. Afterwards its system signal and base type are deleted if they are no longer
     * referenced.
     */
    private static void deleteObjectIntern(ISignal iSignal, boolean verbose) {

        // Referrers are gathered before deletion, because afterwards the signal can no longer be
        // found through them.
        Set<EObject> refs = findAllReferences(iSignal);

        SystemSignal systemSignal = iSignal.getSystemSignal();

        SwBaseType baseType = null;
        CompuMethod compuMethod = null;

        SwDataDefPropsConditional swDataProps = getSwDataDefProps(iSignal);
        if (!isNullOrProxy(swDataProps)) {
            baseType = swDataProps.getBaseType();
            compuMethod = swDataProps.getCompuMethod();

            // unset refs before deletion
            swDataProps.setBaseType(null);
            swDataProps.setCompuMethod(null);
        }

        iSignal.setSystemSignal(null);
        delete(iSignal);

        // A signal group is deleted only if it no longer holds any signals. Other
        // element-reference wrappers are removed directly.
        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof ISignalTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalToIPduMapping) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalGroup) {
                if (((ISignalGroup) eObject).getISignals().isEmpty()) {
                    deleteObject(eObject, verbose);
                }
            } else if (eObject instanceof FibexElementRefConditional) {
                delete(eObject);
            } else {
                Log.get().Debug("Unhandled ISignal Reference : " + eObject.getClass().getSimpleName());
            }
        }

        // The compu method read above is not deleted here. Only the system signal and the base
        // type are passed on.
        deleteUnreferencedObject(systemSignal, ISignal.class, verbose);
        deleteUnreferencedObject(baseType, verbose);
    }

    /**
     * Deletes the base type. Referrers that are data-def props or packages need no further action.
     * Any other referrer is only logged.
     */
    private static void deleteObjectIntern(SwBaseType swBaseType, boolean verbose) {

        Set<EObject> refs = findAllReferences(swBaseType);
        delete(swBaseType);

        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof SwDataDefPropsConditional) {
                continue;
            } else {
                Log.get().DebugError("Unhandled SwBaseType Reference : %s", eObject.getClass());
            }
        }
    }

    /**
     * Same rule as for SwBaseType: only SwDataDefPropsConditional and package referrers are
     * expected, and anything else is logged.
     */
    private static void deleteObjectIntern(CompuMethod compuMethod, boolean verbose) {

        Set<EObject> refs = findAllReferences(compuMethod);
        delete(compuMethod);

        for (EObject eObject : refs) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof SwDataDefPropsConditional) {
                continue;
            } else {
                Log.get().DebugError("Unhandled CompuMethod Reference : %s", eObject.getClass());
            }
        }
    }

    /**
     * Deletes the mapping, then the signal and group it used if they become unreferenced. Its
     * transmission mode conditions are always deleted. The containing PDU is deleted when it has
     * no mappings left.
     */
    private static void deleteObjectIntern(ISignalToIPduMapping iSignalMapping, boolean verbose) {

        ISignal iSignal = iSignalMapping.getISignal();
        ISignalGroup iSignalGroup = iSignalMapping.getISignalGroup();
        Set<TransmissionModeCondition> transmissionModeConditions =
                findAllReferences(iSignalMapping, TransmissionModeCondition.class);
        // Assumes the mapping is contained directly in a Pdu. Any other container makes this cast
        // throw.
        Pdu pdu = (Pdu) iSignalMapping.eContainer();

        iSignalMapping.setISignal(null);
        iSignalMapping.setISignalGroup(null);

        delete(iSignalMapping);

        if (!isNullOrProxy(iSignal)) {
            deleteUnreferencedObject(iSignal, ISignalToIPduMapping.class, verbose);
        }

        if (iSignalGroup != null) {
            deleteUnreferencedObject(iSignalGroup, ISignalToIPduMapping.class, verbose);
        }

        for (TransmissionModeCondition transmissionModeCondition : transmissionModeConditions) {
            delete(transmissionModeCondition);
        }

        List<ISignalToIPduMapping> mappings = null;

        if (pdu instanceof ISignalIPdu) {
            mappings = ((ISignalIPdu) pdu).getISignalToPduMappings();
        } else if (pdu instanceof NmPdu) {
            mappings = ((NmPdu) pdu).getISignalToIPduMappings();
        }

        // A PDU that is neither an ISignalIPdu nor an NmPdu leaves mappings null, so it is deleted
        // unconditionally.
        if (mappings == null || mappings.isEmpty()) {
            deleteObject(pdu, verbose);
        }
    }

    /**
     * Deletes a system signal and cascades to its referring signals and mappings. Any group it
     * leaves empty is deleted. Unlisted referrer types go to unhandledDelete.
     */
    private static void deleteObjectIntern(SystemSignal systemSignal, boolean verbose) {

        Set<EObject> refs = findAllReferences(systemSignal, EObject.class);

        delete(systemSignal);

        // Packages are not skipped here, unlike the other handlers, so a package referrer reaches
        // unhandledDelete.
        for (EObject ref : refs) {
            if (ref instanceof ISignal) {
                deleteObject(ref, verbose);
            } else if (ref instanceof DataMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SystemSignalGroup) {
                deleteIfEmpty((SystemSignalGroup) ref, verbose);
            } else if (ref instanceof SenderRecRecordElementMapping) {
                deleteObject(ref, verbose);
            } else if (ref instanceof SenderRecArrayElementMapping) {
                deleteObject(ref, verbose);
            } else {
                unhandledDelete(systemSignal, ref);
            }
        }
    }

    /**
     * Deletes a signal group and cascades to its E2E protections, triggerings and mappings. Its
     * system signal group is deleted once no ISignalGroup refers to it.
     */
    private static void deleteObjectIntern(ISignalGroup iSignalGroup, boolean verbose) {

        Set<EObject> eObjects = findAllReferences(iSignalGroup, EObject.class);
        SystemSignalGroup sysSignalGroup = iSignalGroup.getSystemSignalGroup();
        // The link is cleared first so this group is not counted when the system group is checked
        // below.
        iSignalGroup.setSystemSignalGroup(null);

        delete(iSignalGroup);

        for (EObject eObject : eObjects) {
            if (eObject instanceof ARPackage) {
                continue;
            } else if (eObject instanceof FibexElementRefConditional) {
                continue;
            } else if (eObject instanceof EndToEndProtectionISignalIPdu) {
                deleteEndToEndProtectionISignalIPdu((EndToEndProtectionISignalIPdu) eObject);
            } else if (eObject instanceof ISignalTriggering) {
                deleteObject(eObject, verbose);
            } else if (eObject instanceof ISignalToIPduMapping) {
                deleteObject(eObject, verbose);
            } else {
                Log.get().DebugError("Unhandled ISignalGroup Reference : " + eObject.getClass().getSimpleName());
            }
        }

        if (sysSignalGroup != null && findAllReferences(sysSignalGroup, ISignalGroup.class).isEmpty()) {
            deleteObject(sysSignalGroup, verbose);
        }
    }

    /**
     * Deletes the group and every sender-receiver mapping that targets it.
     */
    private static void deleteObjectIntern(SystemSignalGroup sysSignalGroup, boolean verbose) {

        Set<SenderReceiverToSignalGroupMapping> senderReceiverToSignalGroupMappings =
                findAllReferences(sysSignalGroup, SenderReceiverToSignalGroupMapping.class);

        delete(sysSignalGroup);

        for (SenderReceiverToSignalGroupMapping mapping : senderReceiverToSignalGroupMappings) {
            delete(mapping);
        }
    }

    /**
     * The argument must not be null. The group is deleted only when it holds no system signals.
     */
    private static void deleteIfEmpty(SystemSignalGroup sysSignalGroup, boolean verbose) {
        if (sysSignalGroup.getSystemSignals().isEmpty()) {
            deleteObject(sysSignalGroup, verbose);
        }
    }
}
