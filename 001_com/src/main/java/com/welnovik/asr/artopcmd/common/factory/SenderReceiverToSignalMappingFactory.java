/*
 * Builds a mapping from a sender-receiver data element to a single system signal. The data element
 * can be given as a finished instance reference or as a plain data prototype. A plain prototype is
 * wrapped here into an instance reference, using the port, component and root composition context
 * fields inherited from the parent factory.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;

public class SenderReceiverToSignalMappingFactory extends DataMappingFactory<SenderReceiverToSignalMappingFactory, SenderReceiverToSignalMapping> {

   protected SystemSignal SystemSignal;
   protected VariableDataPrototypeInSystemInstanceRef VariableDataPrototypeInSystemInstanceRef;
   protected VariableDataPrototype VariableDataPrototype;
   
   @Override
   protected void doCreate(SenderReceiverToSignalMapping Element) {
      if (SystemSignal!=null) Element.setSystemSignal(SystemSignal);
      // Only one data element source is used: an explicit instance reference wins, and the
      // VariableDataPrototype field matters only when that reference is null.
      if (VariableDataPrototypeInSystemInstanceRef!=null) Element.setDataElement(VariableDataPrototypeInSystemInstanceRef);
      else if (VariableDataPrototype!=null) {
         // The inherited PortPrototype, SwComponentPrototype and RootSwCompositionPrototype are
         // forwarded unchanged, so the built reference carries whatever context was set on this
         // factory.
         Element.setDataElement(new VariableDataPrototypeInSystemInstanceRefFactory()
            .VariableDataPrototype(VariableDataPrototype)
            .PortPrototype(PortPrototype)
            .SwComponentPrototype(SwComponentPrototype)
            .RootSwCompositionPrototype(RootSwCompositionPrototype)
            .create()
         );
      }
   }
   
   public SenderReceiverToSignalMappingFactory SystemSignal(SystemSignal SystemSignal) {
      this.SystemSignal=SystemSignal;
      return this;
   }
   public SenderReceiverToSignalMappingFactory VariableDataPrototypeInSystemInstanceRef(VariableDataPrototypeInSystemInstanceRef VariableDataPrototypeInSystemInstanceRef) {
      this.VariableDataPrototypeInSystemInstanceRef=VariableDataPrototypeInSystemInstanceRef;
      return this;
   }
   public SenderReceiverToSignalMappingFactory VariableDataPrototype(VariableDataPrototype VariableDataPrototype) {
      this.VariableDataPrototype=VariableDataPrototype;
      return this;
   }
}
