/*
 * Shared base for single signals and signal groups. It keeps the ECU's signal port, the type-name
 * prefix, the group membership and a lazily built sender-receiver interface. Names, types, init
 * constants, mappings and validity are left to subclasses, which fill the protected caches
 * m_ImplType and m_InitConst on first use.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.util;

import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.util.Autosar40Factory;

public abstract class SignalBase
{
   protected SenderReceiverInterface m_Interface;

   protected ImplementationDataType m_ImplType;
   /**
    * Read when a subclass first builds its implementation type name, so setTypePrefix takes effect
    * only before that build.
    */
   protected String m_TypePrefix = "DT_";
   protected ConstantSpecification m_InitConst;
   protected SignalGroup m_SignalGroup;
   ISignalPort m_SignalPort;

   protected SignalBase(ISignalPort port)
   {
      m_SignalPort = port;
   }

   public void setTypePrefix(String prefix)
   {
      m_TypePrefix = prefix;
   }

   public void setSignalGroup(SignalGroup signalGroup)
   {
      m_SignalGroup = signalGroup;
   }

   public abstract String getName();

   public abstract FibexElement getArISignal();

   public abstract PackageableElement getArSysSignal();

   public abstract boolean isValid();
   
   /**
    * Returns null rather than a default when the port has no timeout set.
    */
   public Double getTimeout()
   {
      if (m_SignalPort.isSetTimeout())
      {
         return m_SignalPort.getTimeout();
      }
      else
      {
         return null;
      }
   }

   public ISignalPort getPort()
   {
      return m_SignalPort;
   }
   
   public SignalGroup getSignalGroup()
   {
      return m_SignalGroup;
   }

   public abstract ConstantSpecification getArInitConst();

   /**
    * Built once: an interface named "IF_" plus the name, with one data element named after the
    * signal and typed by getArImplType. For a Signal whose type cannot be resolved, the element's
    * type is null. The mapping code in both subclasses targets this first element.
    */
   public SenderReceiverInterface getArInterface()
   {
      if (m_Interface == null)
      {
         m_Interface = Autosar40Factory.eINSTANCE.createSenderReceiverInterface();
         m_Interface.unsetUuid();
         m_Interface.setShortName("IF_" + getName());
         m_Interface.setIsService(false);

         VariableDataPrototype dataPrototype = Autosar40Factory.eINSTANCE.createVariableDataPrototype();
         m_Interface.getDataElements().add(dataPrototype);
         dataPrototype.unsetUuid();
         dataPrototype.setShortName(getName());
         dataPrototype.setType(getArImplType());
      }

      return m_Interface;
   }

   public abstract ImplementationDataType getArImplType();

   public abstract DataMapping getDataMapping(RootSwCompositionPrototype rootComposition, PortPrototype port);

   /**
    * Only SignalGroup overrides this.
    */
   public boolean isE2E()
   {
      return false;
   }

}
