/*
 * Wraps an AUTOSAR ISignalGroup for one ECU and builds record-shaped model pieces for it. These
 * are a STRUCTURE implementation type, a record init constant referring to each member's constant,
 * and a group mapping with one record element mapping per member. Groups come only from
 * getSignalGroup, are cached statically per SystemSignalGroup and record whether end-to-end
 * protection applies. Members are added with addSignal and must all be present before
 * getArImplType or getArInitConst first runs, because both results are cached and never rebuilt.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.util;

import autosar40.commonstructure.constants.ConstantReference;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.RecordValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.AbstractImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.SenderRecRecordElementMapping;
import autosar40.system.datamapping.SenderRecRecordTypeMapping;
import autosar40.system.datamapping.SenderReceiverToSignalGroupMapping;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.factory.ImplementationDataTypeElementFactory;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignalGroup extends SignalBase
{
   private static Map<SystemSignalGroup, SignalGroup> m_Instances = new HashMap<SystemSignalGroup, SignalGroup>();

   /**
    * Returns the cached group whatever ECU or prefix is passed now. A new group uses the ECU's
    * first signal port, and null is returned when the ECU has no port for the group.
    */
   public static SignalGroup getSignalGroup(ISignalGroup signalgroup, EcuInstance ecuInstance, String typePrefix)
   {
      SignalGroup sigGroup = m_Instances.get(signalgroup.getSystemSignalGroup());
      if (sigGroup == null)
      {
         List<ISignalPort> ports = EbUtil.getSignalPortsOfEcu(signalgroup, ecuInstance);
         if (!ports.isEmpty())
         {
            sigGroup = new SignalGroup(signalgroup, ports.get(0));
            sigGroup.setTypePrefix(typePrefix);
            m_Instances.put(signalgroup.getSystemSignalGroup(), sigGroup);

            // E2E is set when any EndToEndProtectionISignalIPdu refers to the group or when any of
            // its transformation props is end-to-end; either one alone is enough.
            boolean useE2E = EbUtil.findAllReferences(signalgroup, EndToEndProtectionISignalIPdu.class).size() > 0;
            for (TransformationISignalProps transformation : signalgroup.getTransformationISignalProps())
            {
               if (transformation instanceof EndToEndTransformationISignalProps)
               {
                  useE2E |= true;
               }
            }

            sigGroup.setUsesE2E(useE2E);
         }
      }
      return sigGroup;
   }

   ISignalGroup m_ISignalGroup;
   SystemSignalGroup m_SysSignalGroup;

   private SignalGroup(ISignalGroup signalgroup, ISignalPort signalPort)
   {
      super(signalPort);
      m_ISignalGroup = signalgroup;
      m_SysSignalGroup = signalgroup.getSystemSignalGroup();
   }

   /**
    * Sorted by ISignal short name, so the init record fields, the structure elements and the
    * element mappings all follow the members' alphabetical order.
    */
   private Map<String, Signal> m_Signals = new TreeMap<String, Signal>();
   private boolean m_UsesE2E = false;

   /**
    * Returns the live map, so a caller that changes it changes the group's members.
    */
   public Map<String, Signal> getSignals()
   {
      return m_Signals;
   }

   public void sortSignals()
   {
   }

   public void setUsesE2E(boolean usesE2E)
   {
      m_UsesE2E = usesE2E;
   }

   @Override
   public ConstantSpecification getArInitConst()
   {
      if (m_InitConst == null)
      {
         m_InitConst = Autosar40Factory.eINSTANCE.createConstantSpecification();
         m_InitConst.unsetUuid();
         m_InitConst.setShortName("Init_" + getName());
         RecordValueSpecification valueSpec = Autosar40Factory.eINSTANCE.createRecordValueSpecification();
         m_InitConst.setValueSpec(valueSpec);

         // Each field references the member's own init constant, and that call may create the
         // constant and cache it in Signal's shared name cache.
         for (Signal signal : m_Signals.values())
         {
            ConstantReference constRef = Autosar40Factory.eINSTANCE.createConstantReference();
            valueSpec.getFields().add(constRef);
            constRef.setConstant(signal.getArInitConst());
         }
      }
      return m_InitConst;
   }

   @Override
   public ImplementationDataType getArImplType()
   {
      if (m_ImplType == null)
      {
         m_ImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
         m_ImplType.unsetUuid();
         m_ImplType.setShortName(m_TypePrefix + getName());
         m_ImplType.setCategory("STRUCTURE");

         // Elements take the member's network implementation type and base type directly, rather
         // than the member's getArImplType, and are named by the member's system signal name.
         for (Signal signal : m_Signals.values())
         {

            SwDataDefPropsConditional networkProps = signal.getNetworkProps();
            new ImplementationDataTypeElementFactory().ShortName(signal.getName()).Parent(m_ImplType)
               .ImplementationDataType(
                  (AbstractImplementationDataType) networkProps.getImplementationDataType())
               .SwBaseType(networkProps.getBaseType()).create();

         }
      }

      return m_ImplType;
   }

   @Override
   public ISignalGroup getArISignal()
   {
      return m_ISignalGroup;
   }

   @Override
   public SystemSignalGroup getArSysSignal()
   {
      return m_SysSignalGroup;
   }

   public void addSignal(Signal signal)
   {
      // A duplicate ISignal short name is ignored, so the first signal is kept and the second gets
      // no group.
      if (!m_Signals.containsKey(signal.getArISignal().getShortName()))
      {
         m_Signals.put(signal.getArISignal().getShortName(), signal);
         signal.setSignalGroup(this);
      }
   }

   @Override
   public String getName()
   {
      // The system signal group's short name also forms the type, interface and constant names.
      return m_ISignalGroup.getSystemSignalGroup().getShortName();
   }

   @Override
   public DataMapping getDataMapping(RootSwCompositionPrototype rootComposition, PortPrototype port)
   {
      SenderReceiverToSignalGroupMapping groupMapping = Autosar40Factory.eINSTANCE
         .createSenderReceiverToSignalGroupMapping();
      groupMapping.setSignalGroup(getArSysSignal());
      VariableDataPrototypeInSystemInstanceRef portInstance = Autosar40Factory.eINSTANCE
         .createVariableDataPrototypeInSystemInstanceRef();
      portInstance.setContextComposition(rootComposition);
      portInstance.setContextPort(port);
      portInstance.setTargetDataPrototype((VariableDataPrototype) getArInterface().getDataElements().get(0));
      groupMapping.setDataElement(portInstance);

      SenderRecRecordTypeMapping typeMapping = Autosar40Factory.eINSTANCE.createSenderRecRecordTypeMapping();
      groupMapping.setTypeMapping(typeMapping);

      // Each element mapping is attached by setting its type mapping. It finds its structure
      // element by the member's name, the same name getArImplType gave that element.
      for (Signal signal : getSignals().values())
      {
         SenderRecRecordElementMapping elementMapping = Autosar40Factory.eINSTANCE.createSenderRecRecordElementMapping();
         elementMapping.setSenderRecRecordTypeMapping(typeMapping);
         elementMapping.setSystemSignal(signal.getArSysSignal());
         elementMapping.setImplementationRecordElement(SystemModel.getImplementationDataTypeElement(getArImplType(),
            signal.getName()));
      }

      return groupMapping;
   }

   @Override
   public boolean isE2E()
   {
      return m_UsesE2E;
   }

   @Override
   public boolean isValid()
   {
      // Always true, unlike Signal, which checks its network representation.
      return true;
   }

}
