/*
 * Base for a patch's argument record; once PatchBase sets patchName, getName returns the owning
 * patch's name instead.
 */
package com.welnovik.asr.preimport.ecuextract.core;

import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;

public abstract class PatchConfigurationBase extends ConfigValueRecord
{
    String patchName;

    @Override
    public String getName()
    {
        if(patchName != null)
            return patchName;
        else return super.getName();
    }

}
