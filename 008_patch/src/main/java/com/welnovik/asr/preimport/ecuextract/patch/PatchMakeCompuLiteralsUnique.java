/*
 * Renames the literals of each CompuMethod so that every literal text starts with the method's
 * short name and repeated texts get a numeric suffix. Counting restarts for each CompuMethod, so
 * the same text in different methods is told apart only by the method-name prefix.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;

public class PatchMakeCompuLiteralsUnique extends PatchBase
{

    @Override
    public void apply(SystemModel model)
    {
        List<CompuMethod> compuMethods = model.getElementsByType(CompuMethod.class);
        
        for (CompuMethod compu : compuMethods)
        {
            Map<String, Integer> map = new HashedMap<>();
            
            List<CompuConstTextContent> literals = EbUtil.getLiterals(compu);
            for (CompuConstTextContent literal : literals)
            {
                String vtOldValue = literal.getVt();
                // The map holds, per original text, how many repeats have been seen; the first
                // occurrence stores 0 and gets no suffix. For example, literals ON, OFF, ON in
                // method Sw become Sw_ON, Sw_OFF and Sw_ON_1, and a third ON would become Sw_ON_2.
                Integer suffixCounter = map.get(vtOldValue);
                if(suffixCounter != null)
                {
                    suffixCounter = suffixCounter.intValue() + 1; 
                    map.put(vtOldValue, suffixCounter);
                    vtOldValue = vtOldValue + "_" + suffixCounter;
                }
                else
                {
                    suffixCounter = 0;
                    map.put(vtOldValue, suffixCounter);
                }
                Log.get().Info("Changing Compu Literal value: " + literal.getVt() + " -> " + compu.getShortName() + "_" + vtOldValue);
                // Every literal is renamed and counted, including those whose text was already
                // unique.
                literal.setVt(compu.getShortName() + "_" + vtOldValue);
                incPatchCount();
            }
            map.clear();
        }
        
    }

}
