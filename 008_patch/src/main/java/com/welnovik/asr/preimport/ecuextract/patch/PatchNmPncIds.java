/*
 * Shifts PNC identifiers past the system's PNC vector offset: if any PncMapping identifier is
 * below the offset times 8, every identifier, including those already above it, is raised by that
 * amount.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.SystemMapping;
import autosar40.system.pncmapping.PncMapping;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool:     Preimport (PatchNmPncIds)
 * 
 * If any pnc identifier are lower than pncVectorOffset shift all pnc signals up by vectorOffset
 * 
 */
public class PatchNmPncIds extends PatchBase {

	@Override
	public void apply(SystemModel model) {
		// Example: an offset of 2 gives 16; identifiers 0, 5 and 20 then become 16, 21 and 36.
		Long vectorOffset = model.getSystem().getPncVectorOffset() * 8L; 
		boolean needsPatching = false;
		
		List<PncMapping> pncMappings = new ArrayList<PncMapping>();
		
		for(SystemMapping mapping: model.getSystem().getMappings()) {
			for (PncMapping pncMapping: mapping.getPncMappings()) {
				pncMappings.add(pncMapping);
				// One identifier below the threshold is enough; mappings are collected first so
				// the shift can cover all of them.
				needsPatching |= (pncMapping.getPncIdentifier() - vectorOffset) < 0;
			}
		}
		
		if (needsPatching) {
			Log.get().log(Log.LogType.Info, "PncIdentfier need patching");
			for (PncMapping pncMapping: pncMappings) {

				Long oldId = pncMapping.getPncIdentifier();
				Long newId = oldId + vectorOffset;
				
				Log.get().Info("Patching Pnc Identifier %s -> %s", oldId, newId);
				pncMapping.setPncIdentifier(newId);
				incPatchCount();
			}
		
		}
	}

}
