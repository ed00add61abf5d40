package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.PortGroup;

import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

/**
 * Hidden patch; the loop body is empty, so it leaves the model unchanged.
 */
@PatchIsHidden
public class PatchCleanPortGroups extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        for (PortGroup portGroup : model().getElementsByType(PortGroup.class))
        {
        }
    }
}
