/*
 * Builds a sender record type mapping and, when a signal group mapping was supplied, sets the new
 * element as that mapping's type mapping.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;

public class SenderRecRecordTypeMappingFactory extends ARObjectFactory<SenderRecRecordTypeMappingFactory, SenderRecRecordTypeMapping> {

   SenderReceiverToSignalGroupMapping DataMapping;
   
   @Override
   protected void doCreate(autosar40.system.datamapping.SenderRecRecordTypeMapping Element) {
      // With no DataMapping set, the new element is created without a parent.
      if (DataMapping!=null) DataMapping.setTypeMapping(Element);
   }

   public SenderRecRecordTypeMappingFactory DataMapping(SenderReceiverToSignalGroupMapping DataMapping) {
      this.DataMapping=DataMapping;
      return this;
   }

}
