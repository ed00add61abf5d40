/*
 * Builds a sender communication specification of a subtype picked by a subclass. It starts from
 * the element the parent factory creates, then copies onto it each option that was set. The
 * setters only record values and return the factory cast to its own subtype, so calls can be
 * chained before creation. Options left null leave the element's own values untouched.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.communication.HandleOutOfRangeEnum;
import autosar40.swcomponent.communication.SenderComSpec;
import autosar40.swcomponent.datatype.dataprototypes.AutosarDataPrototype;

public abstract class SenderComSpecFactory<T extends SenderComSpecFactory, O extends SenderComSpec> extends ARObjectFactory<T,O> {
   protected Boolean UsesEndToEndProtection;
   AutosarDataPrototype DataElement;
   /**
    * Typed Object so that both HandleOutOfRange overloads can store into one slot; internalCreate
    * tells the two kinds apart with instanceof.
    */
   Object HandleOutOfRange;
  
   @Override
   protected O internalCreate() {
      O Element = super.internalCreate();
      
      // The wrapper Boolean is turned into the model's boolean value by createBoolean before it is
      // set.
      if (UsesEndToEndProtection != null) Element.setUsesEndToEndProtection(createBoolean(UsesEndToEndProtection));
      if (DataElement != null) Element.setDataElement(DataElement);
      if (HandleOutOfRange instanceof HandleOutOfRangeEnum) Element.setHandleOutOfRange((HandleOutOfRangeEnum)HandleOutOfRange);
      else if (HandleOutOfRange instanceof Integer) {} // integer values are not applied
      
      return Element;
   }
   
   public T HandleOutOfRange(HandleOutOfRangeEnum HandleOutOfRange) {
   this.HandleOutOfRange = HandleOutOfRange;
   return (T) this;
   }
   public T HandleOutOfRange(Integer HandleOutOfRange) {
   this.HandleOutOfRange = HandleOutOfRange;
   return (T) this;
   }
   public T DataElement(AutosarDataPrototype DataElement) {
      this.DataElement = DataElement;
      return (T) this;
   }
   public T UsesEndToEndProtection(Boolean UsesEndToEndProtection) {
      this.UsesEndToEndProtection = UsesEndToEndProtection;
      return (T) this;
   }
}
