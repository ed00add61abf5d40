/*
 * In every composition from model(), deletes component prototypes whose type is missing or an
 * unresolved proxy, logging and counting each.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

public class PatchDeleteInvalidComponentPrototypes extends PatchBase {

    public void apply(SystemModel systemModel) {
        for (CompositionSwComponentType composition : model().getElementsByType(CompositionSwComponentType.class)) {
            // Iterates a copy, since deleting a prototype changes the component list of the
            // composition.
            for (SwComponentPrototype componentPrototype : new ArrayList<SwComponentPrototype>(composition
                    .getComponents())) {
                // The null test comes first so eIsProxy is never called on null; a proxy is a type
                // reference that did not resolve.
                if (componentPrototype.getType() == null || componentPrototype.getType().eIsProxy()) {
                    Log.get().log(Log.LogType.Info,
                            "deleting invalid component prototype " + EbUtil.getArPath(componentPrototype));
                    EbUtil.deleteObject(componentPrototype);
                    incPatchCount();
                }
            }
        }
    }
}
