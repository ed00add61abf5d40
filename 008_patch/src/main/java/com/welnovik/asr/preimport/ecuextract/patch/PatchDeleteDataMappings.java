/*
 * Deletes every DataMapping returned by the system model, with no configuration or filter, and
 * adds one to the patch count for each deletion.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.datamapping.DataMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Delete all Data Mappings
 *
 */
public class PatchDeleteDataMappings extends PatchBase
{

	public void apply(SystemModel systemModel) {
		for (DataMapping mapping : systemModel.getElementsByType(DataMapping.class)) {
			EbUtil.delete(mapping);
			incPatchCount();
		}
	}
}
