/*
 * Deletes every MultiLanguageOverviewParagraph the system model returns for this lookup, counting
 * one patch per paragraph.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Delete all descriptions (overview paragraphs)
 *
 */
public class PatchDeleteDescription extends PatchBase
{

	public void apply(SystemModel systemModel) {
		for (MultiLanguageOverviewParagraph desc : systemModel.getElementsByType(MultiLanguageOverviewParagraph.class, false)) {
			// The count is raised before the delete, so a paragraph is counted even if its
			// deletion fails.
			incPatchCount();
			EbUtil.delete(desc);
		}
	}
}
