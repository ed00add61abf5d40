/*
 * Removes partial-network configuration from the model. It deletes every PncMapping with a log
 * line, clears the PNC filter data mask on each Ethernet communication connector, and unsets the
 * PNC vector length and offset of the model's system. Only mapping deletions add to the patch
 * count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.pncmapping.PncMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteAllPncMappings extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        for (PncMapping pncMapping : model.getElementsByType(PncMapping.class))
        {
            incPatchCount();
            Log.get().Info("Deleting PNC Mapping " + EbUtil.getArPath(pncMapping));
            EbUtil.delete(pncMapping);
        }

        // Mask removal is not counted or logged, unlike the mapping deletions above.
        for (EthernetCommunicationConnector con : model.getElementsByType(EthernetCommunicationConnector.class))
        {
            con.unsetPncFilterDataMask();
        }

        // The system-level PNC attributes are unset even when no mapping was found.
        autosar40.system.System s = model.getSystem();
        s.unsetPncVectorLength();
        s.unsetPncVectorOffset();
    }
}
