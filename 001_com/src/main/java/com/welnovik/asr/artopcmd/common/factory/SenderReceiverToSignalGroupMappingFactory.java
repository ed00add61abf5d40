/*
 * Builds a mapping from a sender-receiver data element to a system signal group. The data element
 * can be given as a ready instance reference or as a bare data prototype. In the second case
 * doCreate builds the instance reference itself, using the port, component and root composition
 * prototypes inherited from the parent factory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

public class SenderReceiverToSignalGroupMappingFactory extends DataMappingFactory<SenderReceiverToSignalGroupMappingFactory, SenderReceiverToSignalGroupMapping> {

   protected SystemSignalGroup SystemSignalGroup;
   protected VariableDataPrototypeInSystemInstanceRef VariableDataPrototypeInSystemInstanceRef;
   protected VariableDataPrototype VariableDataPrototype;
   
   @Override
   protected void doCreate(SenderReceiverToSignalGroupMapping Element) {
      if (SystemSignalGroup!=null) Element.setSignalGroup(SystemSignalGroup);
      // A supplied instance reference takes precedence. The VariableDataPrototype path runs only
      // when that reference is null, so if both are set the prototype is ignored.
      if (VariableDataPrototypeInSystemInstanceRef!=null) Element.setDataElement(VariableDataPrototypeInSystemInstanceRef);
      else if (VariableDataPrototype!=null) {
         // The nested factory receives the inherited context fields exactly as they stand, whether
         // or not they were ever set on this factory.
         Element.setDataElement(new VariableDataPrototypeInSystemInstanceRefFactory()
            .VariableDataPrototype(VariableDataPrototype)
            .PortPrototype(PortPrototype)
            .SwComponentPrototype(SwComponentPrototype)
            .RootSwCompositionPrototype(RootSwCompositionPrototype)
            .create()
         );
      }
   }
   
   public SenderReceiverToSignalGroupMappingFactory SystemSignalGroup(SystemSignalGroup SystemSignalGroup) {
      this.SystemSignalGroup=SystemSignalGroup;
      return this;
   }
   public SenderReceiverToSignalGroupMappingFactory VariableDataPrototypeInSystemInstanceRef(VariableDataPrototypeInSystemInstanceRef VariableDataPrototypeInSystemInstanceRef) {
      this.VariableDataPrototypeInSystemInstanceRef=VariableDataPrototypeInSystemInstanceRef;
      return this;
   }
   public SenderReceiverToSignalGroupMappingFactory VariableDataPrototype(VariableDataPrototype VariableDataPrototype) {
      this.VariableDataPrototype=VariableDataPrototype;
      return this;
   }
}
