/*
 * Deletes each SwcToEcuMapping that maps no components, logging its AR path and counting one patch
 * per deletion; mappings with components are left as they are.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.swmapping.SwcToEcuMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteEmptyMappings extends PatchBase
{

	public void apply(SystemModel systemModel) {
		for (SwcToEcuMapping swcToEcuMapping : systemModel.getElementsByType(SwcToEcuMapping.class, false)) {

			if( swcToEcuMapping.getComponents().isEmpty() )
			{
				// The path is logged before the delete, while the mapping is still in the model.
				Log.get().log(Log.LogType.Info, "Deleing empty SWC-TO-ECU-MAPPING: " + EbUtil.getArPath(swcToEcuMapping));
				incPatchCount();
				EbUtil.delete(swcToEcuMapping);
			}
		}
	}

}
