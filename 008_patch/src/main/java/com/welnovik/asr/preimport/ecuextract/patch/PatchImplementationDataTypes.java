/*
 * Deletes every ImplementationDataType in the system model that has no SwDataDefProps, logging its
 * AUTOSAR path and adding one to the patch count for each deletion.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchImplementationDataTypes extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        List<ImplementationDataType> elementsByType = model.getElementsByType(ImplementationDataType.class);
        for (ImplementationDataType implementationDataType : elementsByType)
        {
            SwDataDefProps swDataDefProps = implementationDataType.getSwDataDefProps();
            // Types that have SwDataDefProps are kept whatever those props contain; only a null
            // value leads to deletion.
            if (swDataDefProps == null)
            {
                Log.get().Info("Deleting ImplementationDataType without SwDataDefProps " + EbUtil.getArPath(implementationDataType));
                EbUtil.delete(implementationDataType);
                incPatchCount();
            }
        }
    }

}
