/*
 * Copies each ARXML root's checksum attribute into a Checksum special data entry under the root's
 * ExportInfo SDG, creating the SDG and entry when needed. Roots without the attribute are skipped.
 * A patch is counted only when the entry is created or its value is changed, and an equal value is
 * just logged.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

/**
 * Add checksum from checksum attributes.
 */
public class PatchAddChecksumFromAttribute extends PatchBase {

    @Override
    public void apply(SystemModel model) {
	
	for (SystemModelBase.ArxmlFile arxml: model.getArxmlFiles()) {
	    AUTOSAR autosar = arxml.getRoot();
	    if (autosar.isSetChecksum()) {
		Sdg sdg = EbUtil.getOrCreateSDG(autosar, "ExportInfo");
		Sd  sd  = EbUtil.getSd(sdg, "Checksum");
		String checksum = autosar.getChecksum();
		if (sd == null) {
		    EbUtil.createSd(sdg, "Checksum", checksum );
		    incPatchCount();
		}
		else if (!checksum.equals(sd.getValue())) {
		    sd.setValue(checksum);
		    incPatchCount();
		}
		else {
		    Log.get().Info(
			"The checksum value from AUTOSAR root node is same as the checksum admin data"
			+ " of the root node.");
		}
	    }
	}	
    }   
}
