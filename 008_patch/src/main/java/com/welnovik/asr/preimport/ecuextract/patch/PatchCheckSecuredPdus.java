/*
 * Checks every SecuredIPdu in the model and, without changing anything, logs a warning and counts
 * an error for each one that has UseAsCryptographicIPdu set.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

@PatchIsHidden
public class PatchCheckSecuredPdus extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        for (SecuredIPdu pdu : model.getElementsByType(SecuredIPdu.class))
        {

            // isSet reports whether the attribute is present, not whether it is true, so an
            // explicitly set false value is reported as well.
            if (pdu.isSetUseAsCryptographicIPdu())
            {
                Log.get().log(Log.LogType.Warning, "Found secured pdu with UseAsCryptographicIPdu: " + EbUtil.getArPath(pdu));
                incErrorCount();
            }

        }
    }
}
