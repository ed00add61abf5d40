/*
 * Deletes every multilingual long name found in the model and adds one to the patch count for
 * each; nothing is logged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultilanguageLongName;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Deletes Multilingual Long Names
 */
public class PatchDeleteLongNames extends PatchBase {

	public void apply(SystemModel model) {
		for (MultilanguageLongName ml : model.getElementsByType(MultilanguageLongName.class, false)) {
			incPatchCount();
			EbUtil.delete(ml);
		}
	}
}
