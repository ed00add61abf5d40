/*
 * Deletes each AdminData element returned by the model's typed query, which is called with its
 * second argument set to false, and adds one to the patch count per deletion.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteAdminData extends PatchBase
{
    @Override
    public void apply(SystemModel model)
    {
        for (AdminData ad : model.getElementsByType(AdminData.class, false))
        {
            incPatchCount();
            EbUtil.delete(ad);
        }
    }
}
