/*
 * Builds a sender-receiver port interface. Data elements and invalidation policies are gathered in
 * lists and copied into the interface's own lists when it is created. Entries keep their call
 * order and are not checked for null or duplicates.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.InvalidationPolicy;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SenderReceiverInterfaceFactory extends PortInterfaceFactory<SenderReceiverInterfaceFactory,SenderReceiverInterface> {

   protected List<VariableDataPrototype> DataElements = new ArrayList<VariableDataPrototype>();
   protected List<InvalidationPolicy> InvalidationPolicys = new ArrayList<InvalidationPolicy>();
   
   @Override
   protected void doCreate(SenderReceiverInterface Element) {
      // addAll copies the entries collected so far; anything added to the factory lists afterwards
      // does not reach this element.
      Element.getDataElements().addAll(DataElements);
      Element.getInvalidationPolicies().addAll(InvalidationPolicys);
   }

   public SenderReceiverInterfaceFactory DataElement(VariableDataPrototype DataElement) {
      DataElements.add(DataElement);
      return this;
   }
   public SenderReceiverInterfaceFactory InvalidationPolicy(InvalidationPolicy InvalidationPolicy) {
      InvalidationPolicys.add(InvalidationPolicy);
      return this;
   }
   public SenderReceiverInterfaceFactory InvalidationPolicy(Collection<InvalidationPolicy> InvalidationPolicys) {
      this.InvalidationPolicys.addAll(InvalidationPolicys);
      return this;
   }

   @Override
   public String autocalculateShortName() {
      return null;
   }

}
