/*
 * For each end-to-end protection with more than one variable prototype, finds the deepest sender
 * instance reference, measured by its number of context components. It then deletes every sender
 * reference that is shallower, so only senders at that maximum depth remain. Prototypes without a
 * sender are ignored in both passes.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionVariablePrototype;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

/**
 * Deletes the outer sender instance references of End-To-End protections
 */
public class PatchDeleteOuterE2ESenderVariablePrototypes extends PatchBase {

	public void apply(SystemModel model) {
		// remove outer Swc iRef
		for (EndToEndProtection protection : model().getElementsByType(EndToEndProtection.class, false)) {
			if (protection.getEndToEndProtectionVariablePrototypes().size() > 1) {
				// Example: senders with 1, 3 and 3 context components give maxDepth 3, so only the
				// first sender is deleted; if all share one depth, nothing is deleted.
				int maxDepth = 0;
				for (EndToEndProtectionVariablePrototype protPrototype : new ArrayList<EndToEndProtectionVariablePrototype>(
						protection.getEndToEndProtectionVariablePrototypes())) {
					VariableDataPrototypeInSystemInstanceRef irefc = protPrototype.getSender();
					if (irefc != null) {
						maxDepth = Math.max(maxDepth, irefc.getContextComponents().size());
					}
				}
				// Both passes iterate over a copy of the prototype list, and only the sender
				// reference is deleted, never the prototype itself.
				for (EndToEndProtectionVariablePrototype protPrototype : new ArrayList<EndToEndProtectionVariablePrototype>(
						protection.getEndToEndProtectionVariablePrototypes())) {
					VariableDataPrototypeInSystemInstanceRef irefc = protPrototype.getSender();
					if (irefc != null && irefc.getContextComponents().size() < maxDepth) {
						Log.get().log(
								Log.LogType.Info,
								"deleting outer Sender Iref "
										+ EbUtil.getArPath(protPrototype.getSender()));
						
						EbUtil.deleteObject(protPrototype.getSender());
						incPatchCount();
					}
				}
			}
		}
	}
}
