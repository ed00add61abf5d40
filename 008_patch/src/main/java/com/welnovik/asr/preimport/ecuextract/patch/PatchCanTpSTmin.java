/*
 * Divides by 1000 the STmin of any CanTpNode whose value exceeds 0.127, reading such values as
 * given in milliseconds and storing them in seconds.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.transportprotocols.CanTpNode;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchCanTpSTmin extends PatchBase {
    @Override
    public void apply(SystemModel ecuExtract) {
        List<CanTpNode> canTpNodes = ecuExtract.getElementsByType(CanTpNode.class, false);
        for (CanTpNode canTpNode : canTpNodes) {
            // For example, 20 becomes 0.02, while 0.05 is left alone. Values at or below 0.127 are
            // never changed.
            if (canTpNode.getStMin() > 0.127) {
                Double oldStMin = canTpNode.getStMin();
                Double newStMin = oldStMin / 1000;

                Log.get().Info("Recalculate STmin of '%s': %s -> %s ", canTpNode, oldStMin, newStMin);
                canTpNode.setStMin(newStMin);
                incPatchCount();
            }
        }
    }
}
