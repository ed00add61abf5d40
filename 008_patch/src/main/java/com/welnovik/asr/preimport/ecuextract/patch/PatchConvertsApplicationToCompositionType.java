/*
 * Turns application component types that have no internal behavior, or any behavior without
 * runnables, into composition component types. For each match a composition without a short name
 * is created, and the unwrapped application type loses its internal behaviors. EbUtil.replace then
 * receives the unwrapped type and the composition, and the original element is deleted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.ApplicationSwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.swcinternalbehavior.SwcInternalBehavior;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.CompositionSwComponentTypeFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchConvertsApplicationToCompositionType extends PatchBase
{

   public void apply(SystemModel model)
   {
      for (ApplicationSwComponentType applicationSwComponentType : model
         .getElementsByType(ApplicationSwComponentType.class))
      {
         if (check(applicationSwComponentType))
         {

            CompositionSwComponentType compositionSwComponentType = (CompositionSwComponentType)new CompositionSwComponentTypeFactory()
               .noShortName().create();
            ((ApplicationSwComponentType)EbUtil.unwrapSplitableObject(applicationSwComponentType)).getInternalBehaviors()
               .clear();

            EbUtil.replace(EbUtil.unwrapSplitableObject(applicationSwComponentType), compositionSwComponentType);
            incPatchCount();
            Log.get().Info("Converting APPLICATION-SW-COMPONENT-TYPE to COMPOSITION-SW-COMPONENT-TYPE '%s'",
               compositionSwComponentType);
            EbUtil.delete(applicationSwComponentType);
         }
      }
   }

   /**
    * One behavior without runnables is enough for a match, even if other behaviors have runnables.
    */
   private boolean check(ApplicationSwComponentType swc)
   {
      if (swc.getInternalBehaviors().isEmpty())
         return true;

      for (SwcInternalBehavior internalBehavior : swc.getInternalBehaviors())
      {
         if (internalBehavior.getRunnables().isEmpty())
            return true;
      }

      return false;
   }

}
