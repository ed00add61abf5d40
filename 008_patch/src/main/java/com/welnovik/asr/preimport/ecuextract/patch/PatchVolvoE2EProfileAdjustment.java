/*
 * Renames the end-to-end profile category "PROFILE_VCC", matched in any letter case, to
 * "ProfileVCC" on each end-to-end protection of each EndToEndProtectionSet in the model, logging
 * and counting every rename.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.endtoendprotection.EndToEndDescription;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

@Deprecated
@PatchIsHidden
public class PatchVolvoE2EProfileAdjustment extends PatchBase
{
    @Override
    public void apply(SystemModel model)
    {
        for (EndToEndProtectionSet element : model.getElementsByType(EndToEndProtectionSet.class))
        {
            for (EndToEndProtection endToEndProtection : element.getEndToEndProtections())
            {
                EndToEndDescription endToEndProfile = endToEndProtection.getEndToEndProfile();
                
                // The literal is the receiver, so a null category does not match. An already
                // renamed "ProfileVCC" lacks the underscore and is not matched again, so a second
                // run changes nothing.
                if ("PROFILE_VCC".equalsIgnoreCase(endToEndProfile.getCategory()))
                {
                    endToEndProfile.setCategory("ProfileVCC");
                    
                    incPatchCount();
                    Log.get().Info("Renamed category to ProfileVCC for endToEndProtection : "
                            + EbUtil.getArPath(endToEndProtection));
                }
                
            }
        }
    }
}
