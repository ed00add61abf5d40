package com.welnovik.asr.artopcmd.common;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.constants.ConstantReference;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.system.SystemMapping;
import autosar40.system.diagnosticconnection.DiagnosticConnection;
import autosar40.system.diagnosticconnection.DoIpTpConnection;
import autosar40.system.diagnosticconnection.TpConnection;
import autosar40.system.diagnosticconnection.TpConnectionIdent;
import autosar40.system.fibex.fibexcore.corecommunication.Frame;
import autosar40.system.fibex.fibexcore.corecommunication.FramePort;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.transportprotocols.CanTpAddress;
import autosar40.system.transportprotocols.CanTpChannel;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;
import autosar40.system.transportprotocols.FlexrayArTpChannel;
import autosar40.system.transportprotocols.FlexrayArTpConnection;
import autosar40.system.transportprotocols.FlexrayArTpNode;
import autosar40.util.Autosar40Factory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class EbUtil {

	public static Map<String, Set<String>> pduReferencesTypeMap = new HashMap<String, Set<String>>();

	/**
	 * Deletes a FlexRay TP connection. The channel and PDUs are read first because the setters
	 * below clear them, and cleanup afterwards still needs them.
	 */
	private static void deleteObjectIntern(final FlexrayArTpConnection object, final boolean verbose) {
		final FlexrayArTpChannel channel = object.getFlexrayArTpChannel();

		final List<Pdu> pduList = new LinkedList<Pdu>();
		pduList.add(object.getDirectTpSdu());
		pduList.add(object.getFlowControlPdu());
		pduList.add(object.getReversedTpSdu());
		pduList.add(object.getReversedTpSdu());

		final List<FlexrayArTpNode> nodeList = new LinkedList<FlexrayArTpNode>(object.getTargets());
		nodeList.add(object.getSource());

		object.getMulticast();

		object.setFlexrayArTpChannel(null);

		object.setDirectTpSdu(null);
		object.setFlowControlPdu(null);
		object.setReversedTpSdu(null);
		object.setReversedTpSdu(null);

		object.setSource(null);

		// Targets are cleared on every fragment of the connection, not only this object, so no
		// fragment still points at the nodes after the delete.
		for (final FlexrayArTpConnection fragment : EbUtil.getAllFragments(object)) {
			fragment.getTargets().clear();
		}
		object.setMulticast(null);

		// References are cleared before the delete, so the PDU reference checks that follow no
		// longer count this connection.
		EbUtil.delete(object);

		// Each PDU is deleted only if nothing outside a TpConnection still refers to it. A null
		// entry is possible when a reference was unset.
		for (final Pdu pdu : pduList) {
			EbUtil.deleteUnreferencedObject(pdu, TpConnection.class, verbose);
		}

		if (channel != null) {
			deleteIfEmpty(channel, verbose);
		}
	}

	/**
	 * Deletes a CAN TP connection and then whatever it alone kept alive: PDUs, nodes, channel,
	 * multicast address and, if left empty, the config. Owners are captured before the setters
	 * null them.
	 */
	private static void deleteObjectIntern(final CanTpConnection canTpConnection, final boolean verbose) {
		final List<Pdu> pduList = new LinkedList<Pdu>();
		pduList.add(canTpConnection.getDataPdu());
		pduList.add(canTpConnection.getFlowControlPdu());
		pduList.add(canTpConnection.getTpSdu());

		final List<CanTpNode> nodeList = new LinkedList<CanTpNode>(canTpConnection.getReceivers());
		nodeList.add(canTpConnection.getTransmitter());

		final CanTpConfig canTpConfig = canTpConnection.getCanTpConfig();
		final CanTpChannel canTpChannel = canTpConnection.getCanTpChannel();
		final CanTpAddress canTpAddress = canTpConnection.getMulticast();

		canTpConnection.setCanTpConfig(null);
		canTpConnection.setCanTpChannel(null);
		canTpConnection.setTransmitter(null);

		// Receivers are cleared on all fragments so that a split connection leaves no receiver
		// list behind.
		for (final CanTpConnection fragment : EbUtil.getAllFragments(canTpConnection)) {
			fragment.getReceivers().clear();
		}
		canTpConnection.setMulticast(null);
		canTpConnection.setDataPdu(null);
		canTpConnection.setFlowControlPdu(null);
		canTpConnection.setTpSdu(null);

		// The delete comes after every reference is unset and before the cleanup loops, so the
		// reference checks in those loops see the connection as gone.
		EbUtil.delete(canTpConnection);

		for (final Pdu pdu : pduList) {
			EbUtil.deleteUnreferencedObject(pdu, TpConnection.class, verbose);
		}

		for (final CanTpNode node : nodeList) {
			EbUtil.deleteUnreferencedObject(node, TpConnection.class, verbose);
		}

		if (canTpChannel != null) {
			EbUtil.deleteUnreferencedObject(canTpChannel, TpConnection.class, verbose);
		}

		if (canTpAddress != null) {
			EbUtil.deleteUnreferencedObject(canTpAddress, verbose);
		}

		// The config is checked last because deleting the channel, nodes and address above can be
		// what leaves it empty.
		if (canTpConfig != null) {
			deleteIfEmpty(canTpConfig, verbose);
		}
	}

	/**
	 * The ident and everything that refers to it are collected before either is deleted;
	 * afterwards those references can no longer be found.
	 */
	private static void deleteObjectIntern(final DoIpTpConnection object, final boolean verbose) {
		final PduTriggering tpSdu = object.getTpSdu();
		final TpConnectionIdent indent = object.getIdent();
		final Set<EObject> refs = findAllReferences(indent);

		object.setTpSdu(null);
		EbUtil.delete(object);
		EbUtil.delete(indent);

		// Other DoIP connections may share the ident and are left alone. Diagnostic connections
		// are deleted in turn, and any other referrer is reported as unhandled.
		for (final EObject ref : refs) {
			if (ref instanceof DoIpTpConnection) {
				continue;
			}
			if (ref instanceof DiagnosticConnection) {
				deleteObject(ref, verbose);
				continue;
			}
			unhandledDelete(object, ref);
		}
		if (tpSdu != null) {
			deleteUnreferencedObject(tpSdu, TpConnection.class, verbose);
		}
	}

	/**
	 * Deletes the config only when all four of its lists are empty. A null config is ignored.
	 */
	public static void deleteIfEmpty(final CanTpConfig canTpConfig, final boolean verbose) {
		if ((canTpConfig != null) 
					&& canTpConfig.getTpChannels().isEmpty()
					&& canTpConfig.getTpConnections().isEmpty()
					&& canTpConfig.getTpNodes().isEmpty()
					&& canTpConfig.getTpAddress().isEmpty()) {
			deleteObject(canTpConfig, verbose);
		}
	}

	/**
	 * The cluster is read before the delete because it cannot be reached from the config
	 * afterwards. It is then removed only if it has become empty.
	 */
	private static void deleteObjectIntern(final CanTpConfig canTpConfig, final boolean verbose) {
		final CommunicationCluster cluster = canTpConfig.getCommunicationCluster();
		EbUtil.delete(canTpConfig);
		deleteIfEmpty(cluster, verbose);
	}

	/**
	 * A group without a container is already detached, so there is nothing to delete. The package
	 * is read before the delete and is removed when it holds neither elements nor sub-packages.
	 */
	private static void deleteObjectIntern(final ISignalIPduGroup iSignalIPduGroup, final boolean verbose) {
		if (iSignalIPduGroup.eContainer() == null) {
			return;
		}
		final ARPackage arPackage = iSignalIPduGroup.getARPackage();
		EbUtil.delete(iSignalIPduGroup);

		if (arPackage.getElements().isEmpty() && arPackage.getArPackages().isEmpty()) {
			deleteObject(arPackage, verbose);
		}
	}

	/**
	 * The port list is copied because the delete changes the live list. The controller is deleted
	 * only when no other connector still refers to it.
	 */
	private static void deleteObjectIntern(final CommunicationConnector communicationConnector, final boolean verbose) {
		final CommunicationController controller = communicationConnector.getCommController();
		final List<CommConnectorPort> ports = new ArrayList<>(communicationConnector.getEcuCommPortInstances());

		EbUtil.delete(communicationConnector);

		if (findAllReferences(controller, CommunicationConnector.class).isEmpty()) {
			deleteObject(controller, verbose);
		}

		for (final CommConnectorPort port : ports) {
			deleteObject(port, verbose);
		}
	}

	/**
	 * Deletes the port and every triggering that is left without ports.
	 */
	private static void deleteObjectIntern(final CommConnectorPort commConnectorPort, final boolean verbose) {
		// The referrers are gathered before the delete. Afterwards each triggering is checked
		// again and deleted only if this was its last port.
		final Set<EObject> eObjects = EbUtil.findAllReferences(commConnectorPort);
		EbUtil.delete(commConnectorPort);

		for (final EObject eObject : eObjects) {
			if (eObject instanceof FrameTriggering) {
				if (((FrameTriggering) eObject).getFramePorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}

			if (eObject instanceof PduTriggering) {
				if (((PduTriggering) eObject).getIPduPorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}

			if (eObject instanceof ISignalTriggering) {
				if (((ISignalTriggering) eObject).getISignalPorts().isEmpty()) {
					deleteObject(eObject, verbose);
				}
				continue;
			}
		}
	}

	/**
	 * The config is detached before the referring connections are deleted, so their own cleanup
	 * does not delete the config while this method still needs it. The config is checked for
	 * emptiness at the end instead.
	 */
	private static void deleteObjectIntern(final CanTpAddress canTpAddress, final boolean verbose) {
		final CanTpConfig canTpConfig = canTpAddress.getCanTpConfig();

		final Set<EObject> eObjects = EbUtil.findAllReferences(canTpAddress);
		
		canTpAddress.setCanTpConfig(null);
		for (final EObject eObject : eObjects) {
			if (eObject instanceof CanTpConnection) {
				deleteObject(eObject, verbose);
				continue;
			}
			// Referrers other than CAN TP connections are only recorded, not deleted.
			registerUnhanledeReference(canTpAddress, eObject);

		}
		EbUtil.delete(canTpAddress);

		deleteIfEmpty(canTpConfig, verbose);
	}

	/**
	 * Follows the same order as the address case: detach from the config, delete the referring
	 * connections, record any other referrer, delete the channel, then check the config.
	 */
	private static void deleteObjectIntern(final CanTpChannel canTpChannel, final boolean verbose) {
		final CanTpConfig canTpConfig = canTpChannel.getCanTpConfig();
		final Set<EObject> eObjects = EbUtil.findAllReferences(canTpChannel);

		canTpChannel.setCanTpConfig(null);

		for (final EObject eObject : eObjects) {
			if (eObject instanceof CanTpConnection) {
				deleteObject(eObject, verbose);
				continue;
			}
			registerUnhanledeReference(canTpChannel, eObject);

		}
		EbUtil.delete(canTpChannel);
		deleteIfEmpty(canTpConfig, verbose);
	}

	/**
	 * The node's address is deleted after the node, which in turn deletes every connection that
	 * still uses that address.
	 */
	private static void deleteObjectIntern(final CanTpNode canTpNode, final boolean verbose) {
		final CanTpAddress canTpAddress = canTpNode.getTpAddress();
		canTpNode.setCanTpConfig(null);
		EbUtil.delete(canTpNode);
		if (canTpAddress != null) {
			deleteObject(canTpAddress, verbose);
		}
	}

	private static void deleteObjectIntern(final NmNode nmNode, final boolean verbose) {
		EbUtil.delete(nmNode);
	}

	/**
	 * The instance ref is deleted together with its connector, because a connector that has lost
	 * one end is removed as a whole.
	 */
	private static void deleteObjectIntern(final PPortInCompositionInstanceRef element, final boolean verbose) {
		final EObject parent = element.eContainer();
		element.getTargetPPort();
		element.setTargetPPort(null);
		EbUtil.delete(element);

		if (parent != null) {
			if (parent instanceof SwConnector) {
				deleteObject(parent, verbose);
			} else {
				Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
			}
		}
	}

	/**
	 * This is the required-port counterpart of the method above and follows the same rule.
	 */
	private static void deleteObjectIntern(final RPortInCompositionInstanceRef element, final boolean verbose) {
		final EObject parent = element.eContainer();
		element.getTargetRPort();
		element.setTargetRPort(null);
		EbUtil.delete(element);

		if (parent != null) {
			if (parent instanceof SwConnector) {
				deleteObject(parent, verbose);
			} else {
				Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
			}
		}
	}

	/**
	 * A constant reference is deleted only when its container is a SenderComSpec. Any other
	 * container is logged and left in place.
	 */
	private static void deleteObjectIntern(final ConstantReference element, final boolean verbose) {
		final EObject parent = element.eContainer();
		if (parent == null) {
			return;
		}

		if (parent instanceof SenderComSpec) {
			EbUtil.delete(element);
		} else {
			Log.get().DebugError("Unhandled delete '%s' as child of '%s'", element.getClass(), parent.getClass());
		}
	}

	private static void deleteObjectIntern(SystemMapping element, boolean verbose) {
		EbUtil.delete(element);
	}

	/**
	 * The type pair is logged and added to pduReferencesTypeMap, which collects unhandled
	 * destination-to-source types across calls for printUnhanledeDeleteReferences.
	 */
	public static void registerUnhanledeReference(Referrable destination, EObject source) {

		String sourceType = unwrapSplitableObject(source).getClass().getSimpleName();
		String destinationType = unwrapSplitableObject(destination).getClass().getSimpleName();

		Log.get().DebugWarning(1, "UnhandledDeleteReference: %s ::  %s", destinationType, sourceType);

		getLinkedHashSetFromMap(pduReferencesTypeMap, destinationType).add(sourceType);
	}

	public static void printUnhanledeDeleteReferences() {
		for (Map.Entry<String, Set<String>> entry : pduReferencesTypeMap.entrySet()) {
			Log.get().DebugWarning(1, "UnhandledDeleteReference: %s ::  %s", entry.getKey(), entry.getValue());
		}
	}

	/**
	 * The mappings are copied before every fragment's list is cleared, so they can still be
	 * deleted one by one after the frame is gone.
	 */
	private static void deleteObjectIntern(final Frame frame, final boolean verbose) {
		final List<PduToFrameMapping> pduToFrameMappings = getListCopy(frame.getPduToFrameMappings(),
				PduToFrameMapping.class);
		final Set<FrameTriggering> frameTriggerings = findAllReferences(frame, FrameTriggering.class);

		for (Frame fragment : getAllFragments(frame)) {
			fragment.getPduToFrameMappings().clear();
		}
		EbUtil.delete(frame);

		for (final PduToFrameMapping pduToFrameMapping : pduToFrameMappings) {
			deleteObject(pduToFrameMapping, verbose);
		}

		for (final FrameTriggering frameTriggering : frameTriggerings) {
			deleteObject(frameTriggering, verbose);
		}
	}

	/**
	 * Frame, channel and ports are read first because the references are cleared before the
	 * delete. A port is deleted only when no other triggering still uses it.
	 */
	private static void deleteObjectIntern(final FrameTriggering frameTriggering, final boolean verbose) {
		final Frame frame = frameTriggering.getFrame();
		final PhysicalChannel physicalChannel = frameTriggering.getPhysicalChannel();
		final List<FramePort> framePorts = getListCopy(frameTriggering.getFramePorts(), FramePort.class);

		frameTriggering.setFrame(null);
		for (FrameTriggering fragment : getAllFragments(frameTriggering)) {
			fragment.getFramePorts().clear();
		}

		EbUtil.delete(frameTriggering);

		if (frame != null) {
			deleteUnreferencedObject(frame, verbose);
		}

		for (final FramePort framePort : framePorts) {
			if (findAllReferences(framePort, FrameTriggering.class).isEmpty()) {
				deleteObject(framePort, verbose);
			}
		}
		deleteIfEmpty(physicalChannel, verbose);
	}

	public static ARPackage getOrCreatePackage(final ARPackage oldPackage, final Resource resource) {
		return getOrCreatePackage(getArPath(oldPackage), resource);
	}

	public static ARPackage getOrCreatePackage(final String path, final Resource resource) {
		return getOrCreatePackage(URI.createURI(path), resource);
	}

	/**
	 * Looks the package up by path and, if it is missing, creates it along with any missing
	 * ancestors. A single-segment path attaches the package to the first root AUTOSAR of the
	 * resource. For example, "/A/B" creates B under A, creating A at the root first if needed.
	 */
	public static ARPackage getOrCreatePackage(final URI path, final Resource resource) {
		ARPackage arPackage = (ARPackage) resource.getEObject(path + "?type=ARPackage");
		if (arPackage == null) {
			arPackage = Autosar40Factory.eINSTANCE.createARPackage();
			arPackage.setShortName(path.lastSegment());
			// The uuid is unset so that the new package does not carry one.
			arPackage.unsetUuid();

			if (path.segmentCount() > 1) {
				final ARPackage parent = getOrCreatePackage(path.trimSegments(1), resource);
				parent.getArPackages().add(arPackage);
			} else {
				final AUTOSAR autosar = (AUTOSAR) resource.getContents().get(0);
				autosar.getArPackages().add(arPackage);
			}
		}

		return arPackage;
	}

	public static Sdg createSdg(final Sdg parent, final String name) {
		final Sdg sdg = Autosar40Factory.eINSTANCE.createSdg();
		if (name != null) {
			sdg.setGid(name);
		}

		SdgContents contentsType = parent.getSdgContentsType();
		if (contentsType == null) {
			contentsType = Autosar40Factory.eINSTANCE.createSdgContents();
			parent.setSdgContentsType(contentsType);
		}
		contentsType.getSdgs().add(sdg);

		return sdg;
	}

	/**
	 * The container must be an AdminData. The AdminData is also removed once its last Sdg is gone.
	 */
	public static void deleteSdg(Sdg sdg) {
		AdminData adminData = (AdminData) sdg.eContainer();

		EbUtil.delete(sdg);

		if (adminData.getSdgs().isEmpty()) {
			EbUtil.delete(adminData);
		}
	}

	public static Sd createSd(final Sdg sdg, final String name, final String value) {
		final Sd sd = Autosar40Factory.eINSTANCE.createSd();
		if (name != null) {
			sd.setGid(name);
		}
		sd.setValue(value);

		SdgContents contentsType = sdg.getSdgContentsType();
		if (contentsType == null) {
			contentsType = Autosar40Factory.eINSTANCE.createSdgContents();
			sdg.setSdgContentsType(contentsType);
		}

		// The Sd is attached by setting its contents, not by adding it to a list.
		sd.setSdgContents(contentsType);

		return sd;
	}

	/**
	 * When the Sdg has no contents, this returns a new detached list, so anything added to it is
	 * not stored in the Sdg.
	 */
	public static List<Sd> getSds(final Sdg sdg) {
		final SdgContents content = sdg.getSdgContentsType();

		if (content != null) {
			return content.getSds();
		}

		final List<Sd> sds = new ArrayList<Sd>();
		return sds;
	}

	public static Sd getSd(final Sdg sdg, final String name) {
		final List<Sd> sds = getSds(sdg);
		if (!sds.isEmpty()) {
			for (final Sd sd : sds) {
				// an Sd created without a name has no gid
				if (sd.getGid() != null && sd.getGid().equals(name)) {
					return sd;
				}
			}
		}

		return null;
	}

	/**
	 * A missing Sd or a value that fails to parse gives null. These parsers treat a null value the
	 * same way, and the Long and Double variants below do too.
	 */
	public static Integer getSdValueInteger(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Integer.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	public static Long getSdValueLong(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Long.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	public static Double getSdValueDouble(final Sdg sdg, final String name) {
		Sd sd = getSd(sdg, name);
		if (sd != null) {
			try {
				return Double.valueOf(sd.getValue());
			} catch (final Exception e) {
				return null;
			}
		}

		return null;
	}

	public static Sdg getSdg(Identifiable element, String name) {
		if (element.getAdminData() == null) {
			return null;
		}
		return getSdg(element.getAdminData(), name);
	}

	/**
	 * Every Sdg here must have a gid, or the comparison throws. The first match wins.
	 */
	public static Sdg getSdg(AdminData adminData, String name) {
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				return sdg;
			}
		}
		return null;
	}

	/**
	 * When nothing matches, an immutable empty list is returned.
	 */
	public static List<Sdg> getSdgs(AdminData adminData, String name) {
		List<Sdg> sdgs = new ArrayList<Sdg>();
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				sdgs.add(sdg);
			}
		}
		if (!isNullOrEmpty(sdgs)) {
			return sdgs;
		}
		return Collections.emptyList();
	}

	/**
	 * A non-empty result is the live list of the AdminData; an empty result is immutable.
	 */
	public static List<Sdg> getSdgs(AdminData adminData) {
		if (adminData != null && !isNullOrEmpty(adminData.getSdgs())) {
			return adminData.getSdgs();
		}
		return Collections.emptyList();
	}

	/**
	 * Requires the parent Sdg to have contents.
	 */
	public static Sdg getSdg(final Sdg sdg, final String name) {
		for (final Sdg childSdg : sdg.getSdgContentsType().getSdgs()) {
			// a child Sdg created without a name has no gid
			if (childSdg.getGid() != null && childSdg.getGid().equals(name)) {
				return childSdg;
			}
		}

		return null;
	}

	public static Sdg getOrCreateSDG(final Identifiable element, final String name) {
		return getOrCreateSDG(getOrCreateAdminData(element), name);
	}

	public static Sdg getOrCreateSDG(final AUTOSAR element, final String name) {
		return getOrCreateSDG(getOrCreateAdminData(element), name);
	}

	public static Sdg createSDG(final Identifiable element, final String name) {
		return createSDG(getOrCreateAdminData(element), name);
	}

	public static void setSdgCaption(final Sdg sdg, final String name) {
		final SdgCaption sdgCaption = Autosar40Factory.eINSTANCE.createSdgCaption();
		sdgCaption.setShortName(name);
		sdg.setSdgCaption(sdgCaption);
	}

	public static Sdg createSDG(final AdminData adminData, final String name) {
		final Sdg sdg = Autosar40Factory.eINSTANCE.createSdg();
		adminData.getSdgs().add(sdg);

		sdg.setGid(name);

		return sdg;
	}

	/**
	 * Returns the first Sdg with this gid, or a new one added to the AdminData.
	 */
	public static Sdg getOrCreateSDG(final AdminData adminData, final String name) {
		for (final Sdg sdg : adminData.getSdgs()) {
			if (sdg.getGid().equals(name)) {
				return sdg;
			}
		}

		return createSDG(adminData, name);
	}

	/**
	 * The result is always assigned back to the element, so a newly created AdminData becomes
	 * attached to it.
	 */
	public static AdminData getOrCreateAdminData(final Identifiable element) {
		AdminData adminData = getOrCreateAdminData(element.getAdminData());
		element.setAdminData(adminData);

		return adminData;
	}

	public static SdgContents getOrCreateSdgContent(final Sdg sdg) {
		SdgContents content = sdg.getSdgContentsType();
		if (content == null) {
			content = Autosar40Factory.eINSTANCE.createSdgContents();
			sdg.setSdgContentsType(content);
		}

		return content;
	}

	/**
	 * Only direct children are checked, in containment order.
	 */
	public static <T extends EObject> List<T> getChildsByType(EObject parent, Class<T> objectType) {
		List<T> childs = new ArrayList<T>();

		for (EObject child : parent.eContents()) {
			if (objectType.isInstance(child)) {
				childs.add((T) child);
			}
		}
		return childs;
	}

}
