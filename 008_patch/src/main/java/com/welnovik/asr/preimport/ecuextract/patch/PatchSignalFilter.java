/*
 * Narrows data filter masks for transmission mode conditions so they fit the width of their
 * signal. Only MASKED_NEW_DIFFERS_X filters with a mask of exactly 255 are considered; each one
 * whose mask changes is logged and counted as a patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.math.BigInteger;
import java.util.List;

public class PatchSignalFilter extends PatchBase
{
    @Override
    public void apply( SystemModel model ) 
    {
        Log.get().Info( "Checking data filter masks" );
        List< TransmissionModeCondition > transmissionModeConditions = model.getElementsByType( TransmissionModeCondition.class, false );
        for( TransmissionModeCondition transmissionModeCondition : transmissionModeConditions )
        {
            // Every other filter type or mask value is left as it is.
            if( transmissionModeCondition.getDataFilter().getDataFilterType() != DataFilterTypeEnum.MASKED_NEW_DIFFERS_X
                || transmissionModeCondition.getDataFilter().getMask().intValue() != 255 )
            {
                continue;
            }
            Integer length = transmissionModeCondition.getISignalInIPdu().getISignal().getLength();
            BigInteger mask = transmissionModeCondition.getDataFilter().getMask();
            // The mask is ANDed with 2^length - 1; for a 4-bit signal that gives 255 & 15 = 15,
            // while a signal of 8 bits or more keeps 255.
            BigInteger newMask = mask.and( BigInteger.valueOf( (long) ( Math.pow( 2, length ) ) - 1 ) );
            // Only a mask that actually got narrower is written back and counted.
            if( !newMask.equals( mask ) )
            {
                transmissionModeCondition.getDataFilter().setMask( newMask );
                Log.get().Info( "Patching SignalFilter to match Signal Size: %s %s->%s", transmissionModeCondition.getISignalInIPdu(), mask,
                                newMask );
                incPatchCount();
            }
            
        }
    }
}
