/*
 * Aligns the network-management settings of every NmCluster in the model with two optional integer
 * arguments and with the model's partial-network mappings. apply first gathers the AR paths of all
 * communication clusters that carry PDUs of any PncMapping's PDU groups. It then walks each
 * NmCluster once. For each cluster it turns on PNC participation where needed, decides whether
 * node-id is enabled (from the argument, or else from the cluster's NmEcus), rewrites or unsets
 * the CBV and node-id positions, and unsets CanNmNode reduced times equal to 0.0. The private
 * helpers dispatch on CanNmCluster and UdpNmCluster so apply can treat both cluster kinds alike.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationCluster;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.CanNmNode;
import autosar40.system.networkmanagement.NmCluster;
import autosar40.system.networkmanagement.NmEcu;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.networkmanagement.UdpNmCluster;
import autosar40.system.pncmapping.PncMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerRange;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Collection;
import java.util.LinkedHashSet;

import org.eclipse.emf.ecore.EObject;

/**
 * Patch for Nm specific settings
 * <pre>
 *	Tool:  Preimport (PatchNmConfig)
 *
 *	- if a nodeId position is given, nodeIdEnabled is set for all NmEcus of the cluster
 *	- if nodeId is set this value takes precedence over values set at NmCluster-level
 *  - any given SNI config vector/node-id information is deleted if node-id config is disabled
 *  - sets Nm Pnc participation to true if pnc enabled signals are available
 *  - logs warning if on a NmCluster connected Ecus have different node-id is active
 *  - removes NmMsgReducedTime of CanNmNodes if it is 0
 * </pre>
 *
 */
public class PatchNmConfig extends PatchBase {

	/**
	 * Arguments read by apply, which treats a null value as not given and leaves the matching
	 * setting alone.
	 */
	Configuration Args = new Configuration();

	@SuppressWarnings("unused")
	private class Configuration extends PatchConfigurationBase {
		/**
		 * Accepted range is -1 to 1: 0 or 1 is written as the cluster's CBV position, and -1
		 * removes an existing position.
		 */
		@ConfigValueIntegerRange(min = -1, max = 1)
		private class CbvPosition extends ConfigValueInteger { }
		private CbvPosition CbvPosition;

		/**
		 * Same range as CbvPosition; 0 or 1 also switches node-id on for every NmEcu of every
		 * cluster, while -1 switches it off and removes the node-id position.
		 */
		@ConfigValueIntegerRange(min = -1, max = 1)
		private class NodeIdPosition extends ConfigValueInteger { }
		private NodeIdPosition NodeIdPosition;
	}

	@Override
	public void apply(SystemModel model) {
		Integer cbvPosition = Args.CbvPosition.getValue();
		Integer nodeIdPosition = Args.NodeIdPosition.getValue();
		// Stays null when NodeIdPosition is absent, which makes each cluster derive its own
		// setting from its NmEcus below.
		Boolean nodeIdEnabled = null;

		if(nodeIdPosition != null) {
			// Example: NodeIdPosition 1 gives true, 0 gives true, -1 gives false.
			nodeIdEnabled = nodeIdPosition >= 0;
		}

		final Collection<EObject> elements = model.getElementsByType(EObject.class);
		
		// A LinkedHashSet keeps each cluster path once, however many PNC PDUs it carries;
		// membership is later tested by AR path, not by object.
		final Collection<String> pncClusters = new LinkedHashSet<String>(); 
		for(final PncMapping pncMapping : EbUtil.filterElements(elements, PncMapping.class)) {
			for(final ISignalIPduGroup pduGroup : pncMapping.getPncGroups()) {
				for(final ISignalIPduRefConditional pdu : pduGroup.getISignalIPdus()) {
					for(final CommunicationCluster cluster : EbUtil.getClustersOfPdu(pdu.getISignalIPdu()))
						pncClusters.add(EbUtil.getArPath(cluster));
				}
			}		}

		for(final NmCluster nmCluster : EbUtil.filterElements(elements, NmCluster.class)) {
			// Per-cluster copies, so a value derived from one cluster's ECUs never carries over
			// into the next cluster.
			Boolean localNodeIdEnabled = nodeIdEnabled;
			Integer localNodeIdPosition = nodeIdPosition;
			boolean isPncCluster = pncClusters.contains(EbUtil.getArPath(nmCluster.getCommunicationCluster()));
			
			// Enable PNC-Participation with checked cluster
			if(isPncCluster && nmCluster.getNmPncParticipation() == false) {
				Log.get().Info("Enabling PNC-PARTICIPATION for " + EbUtil.getArPath(nmCluster));
				incPatchCount();
				nmCluster.setNmPncParticipation(isPncCluster);
			}

			// Without an argument, the first non-null nodeIdEnabled found among the NmEcus of the
			// cluster's connected ECUs becomes the cluster's setting; later NmEcus that differ
			// only produce a warning and keep their value.
			if(localNodeIdEnabled == null) {
				// Check if all connected ECU configured the same way
				for(EcuInstance ecu : EbUtil.getConnectedEcus(nmCluster.getCommunicationCluster())) {
					for(NmEcu nmEcu : EbUtil.findAllReferences(ecu, NmEcu.class)) {
						final Boolean enabled = nmEcu.getNmNodeIdEnabled();
						if(enabled != null && localNodeIdEnabled == null) {
							localNodeIdEnabled = enabled;
						} else if(enabled != localNodeIdEnabled) {
							Log.get().Warning("Not all Ecus on cluster '%s' have same SNI setting", nmCluster );
						}
					}
				}
			} else {
				// SNI configuration enforced for all NmEcu (->ECU Config)
				for(EcuInstance ecu : EbUtil.getConnectedEcus(nmCluster.getCommunicationCluster())) {
					for(NmEcu nmEcu : EbUtil.findAllReferences(ecu, NmEcu.class)) {
						// With an argument, each NmEcu of each ECU connected to the cluster is
						// overwritten with the argument's value, regardless of what the other
						// clusters hold.
						if(nmEcu.getNmNodeIdEnabled() != nodeIdEnabled) {
							Log.get().Info("Setting nodeIdEnabled from " + nmEcu.getNmNodeIdEnabled() + " to " + nodeIdEnabled + " for " + EbUtil.getArPath(nmEcu));
							nmEcu.setNmNodeIdEnabled(nodeIdEnabled);
						}
					}
				}
			}

			// A disabled setting, whether given or derived, forces the position to -1, so an
			// existing node-id position is unset below even when NodeIdPosition was absent.
			if(Boolean.FALSE.equals(localNodeIdEnabled)) {
				localNodeIdPosition = -1;
			}

			final Integer nmCbvPosition = getNmCbvPosition(nmCluster);
			// Nothing changes unless both the argument and the cluster's current value are
			// present. Example: argument 1 with cluster value 0 sets 1; argument -1 unsets the
			// position only if the attribute is set.
			if(cbvPosition != null && nmCbvPosition != null) {
				if(cbvPosition >= 0 && nmCbvPosition != cbvPosition) {
					Log.get().log(Log.LogType.Info, "Change CBV position from " + nmCbvPosition + "->" + cbvPosition + EbUtil.getArPath(nmCluster));
					setNmCbvPosition(nmCluster, cbvPosition);
					incPatchCount();

				} else if(cbvPosition < 0) {
					if(isSetNmCbvPosition(nmCluster)) {
						Log.get().log(Log.LogType.Info, "Unset CBV position " + " " + EbUtil.getArPath(nmCluster));
						unsetNmCbvPosition(nmCluster);
						incPatchCount();
					}
				}
			}

			final Integer nmNidPosition = getNmNidPosition(nmCluster);
			// Same rule as for the CBV, using the per-cluster position; a derived true with no
			// argument leaves the position untouched because localNodeIdPosition stays null.
			if(localNodeIdPosition != null && nmNidPosition != null) {
				if(localNodeIdPosition >= 0 && nmNidPosition != localNodeIdPosition) {
					Log.get().log(Log.LogType.Info, "Change SNI position from " + nmNidPosition + "->" + localNodeIdPosition + EbUtil.getArPath(nmCluster));
					setNmNidPosition(nmCluster, localNodeIdPosition);
					incPatchCount();

				} else if(localNodeIdPosition < 0) {
					if(isSetNmNidPosition(nmCluster)) {
						Log.get().log(Log.LogType.Info, "Unset SNI position " + EbUtil.getArPath(nmCluster));
						unsetNmNidPosition(nmCluster);
						incPatchCount();
					}
				}
			}

			// Remove NmMsgReducedTime if it is 0.
			for(NmNode nmNode : nmCluster.getNmNodes()) {
				// Only CanNmNodes are inspected; a reduced time of exactly 0.0 is unset, while
				// null or any other value is kept.
				if(nmNode instanceof CanNmNode) {
					final Double reducedTime = ((CanNmNode) nmNode).getNmMsgReducedTime();
					if(reducedTime != null && reducedTime.equals(0.0)) {
						((CanNmNode) nmNode).unsetNmMsgReducedTime();
					}
				}
			}
		}
	}


	/**
	 * Each helper below handles CanNmCluster and UdpNmCluster only; for any other cluster type the
	 * isSet helpers return false and the set and unset helpers do nothing.
	 */
	private boolean isSetNmCbvPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			return ((CanNmCluster)nmCluster).isSetNmCbvPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			return ((UdpNmCluster)nmCluster).isSetNmCbvPosition();
		}
		return false;
	}


	private void unsetNmCbvPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			((CanNmCluster)nmCluster).unsetNmCbvPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			((UdpNmCluster)nmCluster).unsetNmCbvPosition();
		}
	}


	/**
	 * Other cluster types yield -1 here rather than null.
	 */
	private Integer getNmCbvPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			return ((CanNmCluster)nmCluster).getNmCbvPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			return ((UdpNmCluster)nmCluster).getNmCbvPosition();
		}
		return -1;
	}


	private void setNmCbvPosition(NmCluster nmCluster, Integer cbvPosition) {
		if(nmCluster instanceof CanNmCluster) {
			((CanNmCluster)nmCluster).setNmCbvPosition(cbvPosition);
		} else if(nmCluster instanceof UdpNmCluster) {
			((UdpNmCluster)nmCluster).setNmCbvPosition(cbvPosition);
		}
	}


	private boolean isSetNmNidPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			return ((CanNmCluster)nmCluster).isSetNmNidPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			return ((UdpNmCluster)nmCluster).isSetNmNidPosition();
		}
		return false;
	}


	private void unsetNmNidPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			((CanNmCluster)nmCluster).unsetNmNidPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			((UdpNmCluster)nmCluster).unsetNmNidPosition();
		}
	}


	/**
	 * Other cluster types yield null, so apply skips node-id position handling for them.
	 */
	private Integer getNmNidPosition(NmCluster nmCluster) {
		if(nmCluster instanceof CanNmCluster) {
			return ((CanNmCluster)nmCluster).getNmNidPosition();
		} else if(nmCluster instanceof UdpNmCluster) {
			return ((UdpNmCluster)nmCluster).getNmNidPosition();
		}
		return null;
	}

	private void setNmNidPosition(NmCluster nmCluster, Integer nidPosition) {
		if(nmCluster instanceof CanNmCluster) {
			((CanNmCluster)nmCluster).setNmNidPosition(nidPosition);
		} else if(nmCluster instanceof UdpNmCluster) {
			((UdpNmCluster)nmCluster).setNmNidPosition(nidPosition);
		}
	}
}
