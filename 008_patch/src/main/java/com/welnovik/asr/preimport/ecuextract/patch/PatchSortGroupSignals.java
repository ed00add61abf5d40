/*
 * Reorders the members of every SystemSignalGroup and every ISignalGroup in the model by ascending
 * short name, in place, adding or removing none. Each member list is copied, sorted and written
 * back, and no patch count is recorded.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PatchSortGroupSignals extends PatchBase
{

   @Override
   public void apply(SystemModel model)
   {

      for (SystemSignalGroup sysSignalGroup : model.getElementsByType(SystemSignalGroup.class))
      {
         List<SystemSignal> groupSignals = new ArrayList<>(sysSignalGroup.getSystemSignals());
         // String.compareTo orders by UTF-16 code units, so it is case sensitive and not numeric:
         // "Sig10" sorts before "Sig2", and "B" before "a". The sort is stable, so equal names
         // keep their relative order.
         Comparator<SystemSignal> compareById = (o1, o2) -> o1.getShortName().compareTo(o2.getShortName());
         Collections.sort(groupSignals, compareById);

         // Writes the sorted order back into the group's own list; the copy above is what survives
         // the clear.
         sysSignalGroup.getSystemSignals().clear();
         sysSignalGroup.getSystemSignals().addAll(groupSignals);
      }

      for (ISignalGroup signalGroup : model.getElementsByType(ISignalGroup.class))
      {
         List<ISignal> groupSignals = new ArrayList<>(signalGroup.getISignals());
         Comparator<ISignal> compareById = (o1, o2) -> o1.getShortName().compareTo(o2.getShortName());
         Collections.sort(groupSignals, compareById);

         signalGroup.getISignals().clear();
         signalGroup.getISignals().addAll(groupSignals);
      }
   }
}
