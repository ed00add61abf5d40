/*
 * Builds a sender record element mapping, which ties one system signal to one element of an
 * implementation record type. If a parent record type mapping was given, the new mapping is
 * attached to it. The setters only store references; doCreate applies each non-null one to the
 * element when it is created.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;

public class SenderRecRecordElementMappingFactory extends ARObjectFactory<SenderRecRecordElementMappingFactory,SenderRecRecordElementMapping>{

   SenderRecRecordTypeMapping TypeMapping;
   SystemSignal SystemSignal;
   ImplementationDataTypeElement ImplementationDataTypeElement;
   
   @Override
   protected void doCreate(SenderRecRecordElementMapping Element) {
      // Adding the element to the parent's list is what places the new mapping inside the record
      // type mapping. Without a TypeMapping, the element is returned unattached.
      if (TypeMapping != null) TypeMapping.getRecordElementMappings().add(Element);
      if (SystemSignal != null) Element.setSystemSignal(SystemSignal);
      if (ImplementationDataTypeElement != null) Element.setImplementationRecordElement(ImplementationDataTypeElement);
   }
   
   public SenderRecRecordElementMappingFactory TypeMapping(SenderRecRecordTypeMapping TypeMapping) {
      this.TypeMapping = TypeMapping;
      return this;
   }
   
   public SenderRecRecordElementMappingFactory SystemSignal(SystemSignal SystemSignal) {
      this.SystemSignal = SystemSignal;
      return this;
   }
   
   public SenderRecRecordElementMappingFactory ImplementationDataTypeElement(
   ImplementationDataTypeElement ImplementationDataTypeElement) {
      this.ImplementationDataTypeElement = ImplementationDataTypeElement;
      return this;
   }
}
