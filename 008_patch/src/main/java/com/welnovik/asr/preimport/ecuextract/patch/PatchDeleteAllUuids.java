/*
 * Strips the UUID from every Identifiable element under the root of each ARXML file in the system
 * model, adding one to the patch count per UUID removed.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.SystemModel.SystemModelBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

public class PatchDeleteAllUuids extends PatchBase
{
   public void apply(SystemModel systemModel) {

      for (SystemModelBase.ArxmlFile arxml : systemModel.getArxmlFiles()) {

         for (Identifiable element : EbUtil.getElementsByType(arxml.getRoot(), Identifiable.class)) {
            // Elements without a UUID are skipped, so the count reflects only real removals.
            if (element.isSetUuid()) {
               element.unsetUuid();
               incPatchCount();
            }
         }
      }
   }
}
