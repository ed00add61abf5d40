/*
 * Walks every PortGroup in the model and deletes each outer-port entry and inner-group reference
 * that points at nothing resolvable. Each deleted entry counts as one patch, and nothing else in
 * the model is changed.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.PortGroup;
import autosar40.swcomponent.components.PortPrototypeRefConditional;
import autosar40.swcomponent.components.instancerefs.InnerPortGroupInCompositionInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.ArrayList;

/**
 * Hidden patch; removes the outer ports and inner groups of port groups whose port, group or
 * context component is missing or an unresolved proxy.
 */
@PatchIsHidden
public class PatchCleanPortGroups extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        for (PortGroup portGroup : model().getElementsByType(PortGroup.class))
        {
            // Copies are iterated, since deleting an entry changes the port group's lists.
            for (PortPrototypeRefConditional outerPort : new ArrayList<>(portGroup.getOuterPorts()))
            {
                // An outer-port entry is removed when its port prototype is null or an unresolved
                // proxy; the valid entries of the same group are kept.
                if (EbUtil.isNullOrProxy(outerPort.getPortPrototype()))
                {
                    Log.get().log(Log.LogType.Info, "deleting invalid outer port of port group " + EbUtil.getArPath(portGroup));
                    EbUtil.delete(outerPort);
                    incPatchCount();
                }
            }
            for (InnerPortGroupInCompositionInstanceRef innerGroup : new ArrayList<>(portGroup.getInnerGroups()))
            {
                // An inner group needs both its target group and its context component to be
                // resolved; if either one is null or a proxy, the whole instance ref is removed.
                if (EbUtil.isNullOrProxy(innerGroup.getTarget()) || EbUtil.isNullOrProxy(innerGroup.getContext()))
                {
                    Log.get().log(Log.LogType.Info, "deleting invalid inner group of port group " + EbUtil.getArPath(portGroup));
                    EbUtil.delete(innerGroup);
                    incPatchCount();
                }
            }
        }
    }
}
