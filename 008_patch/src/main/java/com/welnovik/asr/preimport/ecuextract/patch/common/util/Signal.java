/*
 * Wraps an AUTOSAR ISignal as seen from one ECU and derives, on demand, what is needed to expose
 * it through a sender-receiver port. That covers an implementation data type, an init constant,
 * the interface from SignalBase and a signal mapping. Wrappers come only from getSignal and are
 * cached statically per SystemSignal, and init constants are cached statically per name. Both
 * caches are shared by every caller. getArImplType feeds both getArInitConst and the interface,
 * and isValid reports whether the network representation that type is built from is present.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.util;

import autosar40.commonstructure.constants.ArrayValueSpecification;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.instancerefs.VariableDataPrototypeInSystemInstanceRef;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.util.EcoreUtil;

public class Signal extends SignalBase
{
   /**
    * Keyed by getName, so wrappers whose system signals share a short name reuse one
    * ConstantSpecification.
    */
   private static Map<String, ConstantSpecification> m_Consts = new HashMap<String, ConstantSpecification>();

   private static Map<SystemSignal, Signal> m_Instances = new HashMap<SystemSignal, Signal>();

   /**
    * Returns the cached wrapper for the SystemSignal whatever ECU or prefix is passed now.
    * Otherwise it builds one from the ECU's first signal port, or returns null when the ECU has
    * none.
    */
   public static Signal getSignal(ISignal signal, EcuInstance ecuInstance, String typePrefix)
   {
      Signal sig = m_Instances.get(signal.getSystemSignal());

      if (sig == null)
      {
         List<ISignalPort> ports = EbUtil.getSignalPortsOfEcu(signal, ecuInstance);

         if (!ports.isEmpty())
         {
            sig = new Signal(signal, ports.get(0));
            sig.setTypePrefix(typePrefix);
         }
      }

      return sig;
   }

   ISignal m_ISignal;
   SystemSignal m_SysSignal;

   private Signal(ISignal signal, ISignalPort signalPort)
   {
      super(signalPort);
      m_ISignal = signal;
      m_SysSignal = signal.getSystemSignal();
      m_Instances.put(m_SysSignal, this);
   }

   @Override
   public ISignal getArISignal()
   {
      return m_ISignal;
   }

   @Override
   public SystemSignal getArSysSignal()
   {
      return m_SysSignal;
   }

   @Override
   public ConstantSpecification getArInitConst()
   {
      // Lookup order is this instance's field, then the shared name cache, then a fresh build.
      if (m_InitConst == null)
      {
         m_InitConst = m_Consts.get(getName());
      }
      if (m_InitConst == null)
      {
         m_InitConst = Autosar40Factory.eINSTANCE.createConstantSpecification();
         m_InitConst.unsetUuid();
         // Uses a copy of the ISignal's init value, so the new constant gets its own object.
         ValueSpecification valueSpec = (ValueSpecification) EcoreUtil.copy(m_ISignal.getInitValue());
         if (valueSpec == null)
         {
            // Without an init value, a scalar zero is used for a non-array signal of length up to
            // 64 or with the transforming policy. Otherwise an array of zeros is built, as for a
            // non-array signal of length 100 with any other policy.
            if (m_ISignal.getISignalType() != ISignalTypeEnum.ARRAY
               && (m_ISignal.getLength().intValue() <= 64
                  || m_ISignal.getDataTypePolicy() == DataTypePolicyEnum.TRANSFORMING_ISIGNAL))
            {
               valueSpec = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
               ((NumericalValueSpecification) valueSpec)
                  .setValue(EbUtil.createNumericalValueVariationPoint(new Integer[]
                  { 0 }));
            }
            else
            {
               // The array size is read from the first sub-element of the implementation type. If
               // that type has no sub-elements, valueSpec stays null and the constant is stored
               // without a value.
               if (getArImplType().getSubElements().size() > 0)
               {
                  int arraysize = Integer.parseUnsignedInt(((ImplementationDataTypeElement) getArImplType()
                     .getSubElements().get(0)).getArraySize().getMixedText());

                  valueSpec = Autosar40Factory.eINSTANCE.createArrayValueSpecification();
                  valueSpec.setShortLabel("Init_" + getName());
                  // An array size of 3 adds IDX_0, IDX_1 and IDX_2, each a numerical zero.
                  for (int i = 0; i < arraysize; i++)
                  {
                     NumericalValueSpecification childValueSpec = Autosar40Factory.eINSTANCE
                        .createNumericalValueSpecification();
                     childValueSpec.setValue(EbUtil.createNumericalValueVariationPoint(new Integer[]
                     { 0 }));

                     childValueSpec.setShortLabel("IDX_" + i);
                     ((ArrayValueSpecification) valueSpec).getElements().add(childValueSpec);
                  }
               }
            }
         }

         m_InitConst.setShortName("Init_" + getName());
         m_InitConst.setValueSpec(valueSpec);

         // Cached under the name, so later wrappers with the same name get this constant instead
         // of building another.
         m_Consts.put(getName(), m_InitConst);
      }

      return m_InitConst;
   }

   public SwDataDefPropsConditional getNetworkProps()
   {
      // Takes the first variant only. A missing representation or an empty variant list fails
      // here, which isValid checks beforehand.
      return (SwDataDefPropsConditional) m_ISignal.getNetworkRepresentationProps().getSwDataDefPropsVariants().get(0);
   }

   @Override
   public ImplementationDataType getArImplType()
   {
      // Cached only once found or built. When the network props have neither an implementation
      // type nor a base type, the field stays null and each call retries.
      if (m_ImplType == null)
      {
         SwDataDefPropsConditional networkProps = getNetworkProps();

         // A referenced implementation type is used as is. Only a bare base type leads to a new
         // type, named with the prefix, so prefix DT_ and name Speed give DT_Speed.
         if (networkProps.getImplementationDataType() instanceof ImplementationDataType)
         {
            m_ImplType = ((ImplementationDataType) networkProps.getImplementationDataType());
         }
         else if (networkProps.getBaseType() != null)
         {
            m_ImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
            m_ImplType.unsetUuid();
            m_ImplType.setShortName(m_TypePrefix + getName());

            SwDataDefProps dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();

            SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
            swDataProp.setSwDataDefProps(dataDefProps);
            swDataProp.setBaseType(networkProps.getBaseType());

            // Uses the same threshold as the init constant: an ARRAY signal, or one longer than
            // 64, gets one element whose array size is the signal length. A length of 128 gives
            // arraySize 128.
            if (m_ISignal.getISignalType() == ISignalTypeEnum.ARRAY
               || m_ISignal.getLength().intValue() > 64)
            {
               m_ImplType.setCategory("ARRAY");
               ImplementationDataTypeElement element = Autosar40Factory.eINSTANCE.createImplementationDataTypeElement();
               element.unsetUuid();
               element.setShortName("element");
               m_ImplType.getSubElements().add(element);
               element.setCategory("VALUE");
               element.setArraySize(EbUtil.createPositiveIntegerValueVariationPoint(m_ISignal.getLength()));
               element.setSwDataDefProps(dataDefProps);
            }
            else
            {
               m_ImplType.setCategory("VALUE");
               m_ImplType.setSwDataDefProps(dataDefProps);
            }
         }
      }

      return m_ImplType;
   }

   @Override
   public String getName()
   {
      return m_ISignal.getSystemSignal().getShortName();
   }

   @Override
   public DataMapping getDataMapping(RootSwCompositionPrototype rootComposition, PortPrototype port)
   {
      SenderReceiverToSignalMapping mapping = Autosar40Factory.eINSTANCE.createSenderReceiverToSignalMapping();
      mapping.setSystemSignal(getArSysSignal());
      VariableDataPrototypeInSystemInstanceRef portInstance = Autosar40Factory.eINSTANCE
         .createVariableDataPrototypeInSystemInstanceRef();
      portInstance.setContextComposition(rootComposition);
      portInstance.setContextPort(port);
      portInstance.setTargetDataPrototype((VariableDataPrototype) getArInterface().getDataElements().get(0));
      mapping.setDataElement(portInstance);
      return mapping;
   }

   @Override
   public boolean isValid()
   {
      // Checks what getNetworkProps and getArImplType need, so true means a first variant exists
      // with an implementation type or a base type.
      SwDataDefProps networkRep = m_ISignal.getNetworkRepresentationProps();
      if (networkRep == null || networkRep.getSwDataDefPropsVariants().isEmpty())
      {
         return false;
      }
      SwDataDefPropsConditional networkProps = getNetworkProps();
      return networkProps != null
         && (networkProps.getImplementationDataType() != null || networkProps.getBaseType() != null);

   }
}
