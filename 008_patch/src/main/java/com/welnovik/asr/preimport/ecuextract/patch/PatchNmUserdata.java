/*
 * Removes network-management user-data signals that overlap the bytes reserved for the control bit
 * vector or the node id. For each NmCluster it computes the first user-data bit from the cluster's
 * CBV and node-id positions. It then checks every Tx and Rx NmPdu of the cluster's nodes and
 * deletes each signal mapped to a start position below that bit.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.networkmanagement.CanNmCluster;
import autosar40.system.networkmanagement.FlexrayNmCluster;
import autosar40.system.networkmanagement.NmCluster;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.networkmanagement.NmNode;
import autosar40.system.networkmanagement.UdpNmCluster;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Tool:     Preimport (PatchNmUserdata)
 * 
 * Verify if SngleNmUserdata signals overlay the Control-Bit-Vector and the NodeId signal.
 * 
 * <pre>
 *	If signals are mapped before the start of the userData area (CBV or NID bytes), delete them
 * </pre>
 *
 */

public class PatchNmUserdata extends PatchBase{

	@Override
	public void apply(SystemModel model) {
		Log.get().log(Log.LogType.Info, "Checking Nm userdata signals");
		
		for(NmConfig nmConfig: model.getElementsByType(NmConfig.class)) {
			for(NmCluster nmCluster: nmConfig.getNmClusters()) {

				// Computed once per cluster and shared by all PDUs of all its nodes.
				int userDataStart = getUserDataStart(nmCluster);				
				for(NmNode nmNode: nmCluster.getNmNodes()) {
					for(NmPdu nmPdu: nmNode.getTxNmPdus()) {
						checkNmPdu(nmPdu, userDataStart);
					}

					for(NmPdu nmPdu: nmNode.getRxNmPdus()) {
						checkNmPdu(nmPdu, userDataStart);
					}
				}
			}
		}
	}

	private void checkNmPdu(NmPdu nmPdu, int userDataStart) {
		// Loops over a list copy of the mappings, since deleting a signal may change the PDU's
		// mapping list while the loop runs.
		for(ISignalToIPduMapping signalMapping: EbUtil.getListCopy(nmPdu.getISignalToIPduMappings(), ISignalToIPduMapping.class)) {
			// A signal starting exactly at userDataStart is kept; only starts strictly below it
			// are deleted.
			if(signalMapping.getStartPosition() < userDataStart) {
				deleteMappedSignal(signalMapping);
			}
		}
	}

	private int getUserDataStart(NmCluster nmCluster) {
		// Stays 0 for clusters with neither position set, so every signal with a non-negative
		// start is kept.
		int userDataStart = 0;
		if(nmCluster instanceof CanNmCluster) {
			if(((CanNmCluster)nmCluster).isSetNmCbvPosition()) {
				// Each reserved position takes one byte, so position p ends at bit 8 + 8p, and the
				// later of the CBV and node-id ends wins. Example: CBV 0 and node id 1 give max(8,
				// 16) = 16, so signals starting at bits 0 to 15 are deleted.
				userDataStart = Math.max(userDataStart, 8 + 8 * ((CanNmCluster)nmCluster).getNmCbvPosition());
			}
			if(((CanNmCluster)nmCluster).isSetNmNidPosition()) {
				userDataStart = Math.max(userDataStart, 8 + 8 * ((CanNmCluster)nmCluster).getNmNidPosition());
			}
		} else if(nmCluster instanceof UdpNmCluster) {
			if(((UdpNmCluster)nmCluster).isSetNmCbvPosition()) {
				userDataStart = Math.max(userDataStart, 8 + 8 * ((UdpNmCluster)nmCluster).getNmCbvPosition());
			}
			if(((UdpNmCluster)nmCluster).isSetNmNidPosition()) {
				userDataStart = Math.max(userDataStart, 8 + 8 * ((UdpNmCluster)nmCluster).getNmNidPosition());
			}
		} else if(nmCluster instanceof FlexrayNmCluster) {
			// Signals in the first byte are not user data
			userDataStart = 8;
		}
		return userDataStart;
	}
	private void deleteMappedSignal(ISignalToIPduMapping signalMapping) {
		ISignal iSignal = signalMapping.getISignal();
		Log.get().Info("Deleting invalid NmUserdataSignal '%s' at position '%d'",
					iSignal.getShortName(),
					signalMapping.getStartPosition());
		
		// The ISignal itself is deleted, not only its mapping, and each deletion adds one to the
		// patch count.
		EbUtil.deleteObject(iSignal);
		incPatchCount();
	}

}
