/*
 * Deletes N-PDUs that are only referenced structurally. An N-PDU qualifies when each of its
 * referrers is a package, PDU triggering, conditional FIBEX element reference or PDU-to-frame
 * mapping. In addition, each referrer of each of its PDU triggerings must be a physical channel, a
 * socket connection identifier or a conditional triggering reference inside a frame triggering.
 * Each deletion is logged and counted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import org.eclipse.emf.ecore.EObject;

public class PatchDeleteUnusedNPdus extends PatchBase {	
	
	public void apply(SystemModel model) {
		
		
		
		for (NPdu npdu : this.model().getElementsByType(NPdu.class)) {
			
			if (checkNpdu(npdu)) {				
				this.incPatchCount();
				Log.get().log(Log.LogType.Info, "Deleting unused N_PDU: " + EbUtil.getArPath(npdu));
				EbUtil.deleteObject(npdu);
			}			
		}

	}

	private boolean checkNpdu(NPdu npdu) {
		// First pass: any other kind of referrer means the N-PDU is in use and keeps it; an N-PDU
		// with no references at all passes.
		for (EObject ref : EbUtil.findAllReferences(npdu, EObject.class)) {
			if (ref instanceof ARPackage) continue;
			if (ref instanceof PduTriggering) continue;
			if (ref instanceof FibexElementRefConditional) continue;
			if (ref instanceof PduToFrameMapping) continue;
			return false;
		}
		// Second pass looks one level further, through each triggering that refers to the N-PDU.
		for (PduTriggering ref : EbUtil.findAllReferences(npdu, PduTriggering.class)) {			
			for (EObject p : EbUtil.findAllReferences(ref, EObject.class)) {
				if (p instanceof PhysicalChannel) continue;
				if (p instanceof SocketConnectionIpduIdentifier) continue;
				// A conditional triggering reference is skipped only when its container is a
				// frame triggering; any other reference counts as a use.
				if (p instanceof PduTriggeringRefConditional && p.eContainer() instanceof FrameTriggering) continue;
				return false;
			}
		}
		// Reached only when no reference in either pass counted as a use.
		return true;
	}
	


}
