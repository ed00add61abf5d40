/*
 * Raises the EventFailureCycleCounterThreshold of each DiagnosticEvent by one, provided the stored
 * value is a number below 254. The threshold is kept as text, so it is parsed, incremented and
 * written back as a decimal string.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.diagnosticextract.dem.diagnosticevent.DiagnosticEvent;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;

public class PatchIncrementEventFailureCycleCounterThreshold extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        List<DiagnosticEvent> elementsByType = model.getElementsByType(DiagnosticEvent.class);
        for (DiagnosticEvent diagnosticEvent : elementsByType)
        {
            PositiveIntegerValueVariationPoint eventFailureCycleCounterThreshold = diagnosticEvent.getEventFailureCycleCounterThreshold();
            if (eventFailureCycleCounterThreshold == null)
            {
                continue;
            }
            // A threshold that is missing is skipped; text that is not a number
            // is logged and counted as an error instead.
            try
            {
                // Integer.parseInt also throws NumberFormatException for null text or text with
                // surrounding spaces, so those cases reach the error branch.
                Integer nThreshold = Integer.parseInt(eventFailureCycleCounterThreshold.getMixedText());
                if(nThreshold < 254) //the incremented threshold never exceeds 254
                {
                    // For example, "3" becomes "4" and "253" becomes "254", while "254" or "300"
                    // stays unchanged and is not counted; running the patch twice raises "3" to
                    // "5".
                    nThreshold = nThreshold + 1;
                    eventFailureCycleCounterThreshold.setMixedText(String.valueOf(nThreshold));
                    incPatchCount();
                }
            }
            catch (NumberFormatException e)
            {
                Log.get().Error("Invalid EventFailureCycleCounterThreshold Value for DiagnosticEvent : " + diagnosticEvent.getShortName());
                incErrorCount();
            }
        }

    }

}
