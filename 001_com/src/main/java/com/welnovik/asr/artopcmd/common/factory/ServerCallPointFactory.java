/*
 * Builds a server call point of a subtype picked by a subclass and registers it in a runnable
 * entity's list of server call points. It also points the call point at the operation it calls.
 * The operation can be supplied as a complete instance reference, or as a port plus operation pair
 * from which a fresh reference is assembled. Setters store values and return the factory cast to
 * its subtype for chaining.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.instancerefs.ROperationInAtomicSwcInstanceRef;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.swcinternalbehavior.RunnableEntity;
import autosar40.swcomponent.swcinternalbehavior.servercall.ServerCallPoint;
import autosar40.util.Autosar40Factory;

public abstract class ServerCallPointFactory<T extends ServerCallPointFactory, O extends ServerCallPoint> extends IdentifiableFactory<T,O> {
   protected ROperationInAtomicSwcInstanceRef OperationInstance;
   protected RunnableEntity RunnableEntity;
   protected RPortPrototype Port;
   protected ClientServerOperation Operation;
   protected Double TimeOut;
   
   @Override
   protected O internalCreate() {
      O Element = super.internalCreate();
      
      // The Double is unboxed here; a null TimeOut leaves the element's timeout as it was.
      if (TimeOut != null) Element.setTimeout(TimeOut);
      if (RunnableEntity != null) RunnableEntity.getServerCallPoints().add(Element);
      if (OperationInstance!=null) Element.setOperation(OperationInstance);
      else if (Port!=null && Operation!=null) {
         ROperationInAtomicSwcInstanceRef ref = Autosar40Factory.eINSTANCE.createROperationInAtomicSwcInstanceRef();
         ref.setTargetRequiredOperation(Operation);
         ref.setContextRPort(Port);
         Element.setOperation(ref);
      }
      return Element;
   }
   
   /**
    * Shares its name with the ClientServerOperation overload but stores into OperationInstance,
    * which internalCreate prefers over the port and operation pair.
    */
   public T Operation(ROperationInAtomicSwcInstanceRef Operation) {
      this.OperationInstance = Operation; 
      return (T)this;
   }
   public T Operation(ClientServerOperation Operation) {
      this.Operation = Operation; 
      return (T)this;
   }
   public T Port(RPortPrototype Port) {
      this.Port = Port; 
      return (T)this;
   }
   public T RunnableEntity(RunnableEntity RunnableEntity) {
      this.RunnableEntity = RunnableEntity;
      return (T)this;
   }
   public T TimeOut(Double TimeOut) {
      this.TimeOut = TimeOut;
      return (T)this;
   }
}
