/*
 * Models one end-to-end protection setting and turns it into data transformations in the shared
 * system model reached through Main.instance. The constructor first adopts existing
 * transformations named after this object and their E2E technology. The setters only store profile
 * parameters. getArDataTransformation then returns or builds one transformation per payload size,
 * chaining the model's ComXf technology with a single E2E technology. getArE2ETechnology builds
 * that E2E technology once, copying the stored parameters into its description, so every setter
 * must run before the first transformation is requested.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataIdModeEnum;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndProfileBehaviorEnum;
import autosar40.system.transformer.TransformationDescription;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.BufferPropertiesFactory;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationFactory;
import com.welnovik.asr.artopcmd.common.factory.EndToEndTransformationDescriptionFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class E2EProtection extends NamedObject
{
   /**
    * Keyed by transformation short name "<name>_<size>", in insertion order. The constructor fills
    * it from the model and getArDataTransformation from new builds, so each size is created at
    * most once per object.
    */
   Map<String, DataTransformation> m_DataTransformations = new LinkedHashMap<String, DataTransformation>();
   TransformationTechnology m_ComXfTechnology;
   /**
    * The one E2E technology that every transformation of this object puts second in its chain. It
    * is either taken from an adopted transformation or built lazily by getArE2ETechnology.
    */
   TransformationTechnology m_E2ETechnology;
   DataTransformationSet m_TransformationSet;

   private Long m_MaxDeltaCounter;
   private Long m_MaxErrorStateInit;
   private Long m_MaxErrorStateInvalid;
   private Long m_MaxErrorStateValid;
   private Long m_MaxNoNewOrRepeatedData;
   private Long m_MinOkStateInit;
   private Long m_MinOkStateInvalid;
   private Long m_MinOkStateValid;
   private Long m_Offset;
   private String m_ProfileName;
   private Long m_SyncCounterInit;
   private Long m_UpperHeaderBitsToShift;
   private Long m_WindowSize;
   private EndToEndProfileBehaviorEnum m_ProfileBehavior;
   private DataIdModeEnum m_DataIdMode;
   private Long m_CrcOffset;
   private Long m_CounterOffset;

   public E2EProtection(String name)
   {
      super(name);
      // Matches the name followed by an underscore and one or more digits. For "P01", "P01_8" and
      // "P01_64" match, but "P01", "P01_" and "P01_x" do not. This is the same form
      // getArDataTransformation gives its names, so earlier results are picked up again.
      Pattern pattern = Pattern.compile(name + "_["+"0-9]+");
      for (DataTransformation dataTransformation : getDataTransformationSet().getDataTransformations())
      {
         if (pattern.matcher(dataTransformation.getShortName()).matches())
         {
            Log.get().Info("Using existing data Transformation %s", dataTransformation);
            m_DataTransformations.put(dataTransformation.getShortName(), dataTransformation);
            // If several adopted chains hold an E2E technology, the one seen last is kept. Once
            // found, getArE2ETechnology never builds a new one, and the stored profile parameters
            // are not applied to it.
            for (TransformationTechnology tech : dataTransformation.getTransformerChains())
            {
               if (tech.getProtocol().equals("E2E"))
               {
                  m_E2ETechnology = tech;
               }
            }
         }
      }
   }

   public void setMaxDeltaCounter(Long MaxDeltaCounter)
   {
      m_MaxDeltaCounter = MaxDeltaCounter;
   }

   public void setMaxErrorStateInit(Long MaxErrorStateInit)
   {
      m_MaxErrorStateInit = MaxErrorStateInit;
   }

   public void setMaxErrorStateInvalid(Long MaxErrorStateInvalid)
   {
      m_MaxErrorStateInvalid = MaxErrorStateInvalid;
   }

   public void setMaxErrorStateValid(Long MaxErrorStateValid)
   {
      m_MaxErrorStateValid = MaxErrorStateValid;
   }

   public void setDataIdMode(DataIdModeEnum dataIdMode)
   {
      m_DataIdMode = dataIdMode;
   }

   public void setMaxNoNewOrRepeatedData(Long MaxNoNewOrRepeatedData)
   {
      m_MaxNoNewOrRepeatedData = MaxNoNewOrRepeatedData;
   }

   public void setMinOkStateInit(Long MinOkStateInit)
   {
      m_MinOkStateInit = MinOkStateInit;
   }

   public void setMinOkStateInvalid(Long MinOkStateInvalid)
   {
      m_MinOkStateInvalid = MinOkStateInvalid;
   }

   public void setMinOkStateValid(Long MinOkStateValid)
   {
      m_MinOkStateValid = MinOkStateValid;
   }

   public void setOffset(Long Offset)
   {
      m_Offset = Offset;
   }

   public void setProfileName(String ProfileName)
   {
      m_ProfileName = ProfileName;
   }

   public void setSyncCounterInit(Long SyncCounterInit)
   {
      m_SyncCounterInit = SyncCounterInit;
   }

   public void setUpperHeaderBitsToShift(Long UpperHeaderBitsToShift)
   {
      m_UpperHeaderBitsToShift = UpperHeaderBitsToShift;
   }

   public void setWindowSize(Long WindowSize)
   {
      m_WindowSize = WindowSize;
   }

   public void setCrcOffset(Long CrcOffset)
   {
      m_CrcOffset = CrcOffset;
   }

   public void setCounterOffset(Long CounterOffset)
   {
      m_CounterOffset = CounterOffset;
   }

   public void setProfileBehavior(EndToEndProfileBehaviorEnum ProfileBehavior)
   {
      m_ProfileBehavior = ProfileBehavior;
   }

   /**
    * Looks up the profile behavior literal by its text instead of taking the enum value directly.
    */
   public void setProfileBehavior(String ProfileBehavior)
   {
      m_ProfileBehavior = EndToEndProfileBehaviorEnum.<EndToEndProfileBehaviorEnum>get(ProfileBehavior);
   }

   private DataTransformationSet getDataTransformationSet()
   {
      // Read from the shared model on each call, so the constructor already needs
      // Main.instance.SystemModel to be set up.
      return Main.instance.SystemModel.getDataTransformationSet();
   }

   public DataTransformation getArDataTransformation(int size)
   {
      // The size becomes part of the key. Name "P01" with size 8 gives "P01_8", which the
      // constructor's pattern matches on a later load.
      String name = getName()+"_"+size;
      DataTransformation dataTransformation = m_DataTransformations.get(name);
      if (dataTransformation == null)
      {
         // The chain order is ComXf first, then E2E. The ComXf technology for this size comes from
         // the shared model, not from this object.
         dataTransformation = new DataTransformationFactory()
            .ShortName(name)
            .DataTransformationSet(getDataTransformationSet())
            .TransformationChain(getArComXfTechnology(size))
            .TransformationChain(getArE2ETechnology())
            .create();
         m_DataTransformations.put(name, dataTransformation);
      }
      return dataTransformation;
   }

   public TransformationTechnology getArComXfTechnology(int size)
   {
      return Main.instance.SystemModel.getArComXfTechnology(size);
   }

   public TransformationTechnology getArE2ETechnology()
   {
      // The parameter fields are read only on this first build. Setter calls made after it have no
      // effect on the technology in the model.
      if (m_E2ETechnology == null)
      {
         // The short name is "Technology_" plus this object's name. The buffer properties declare
         // no header (length 0) and in-place processing.
         m_E2ETechnology = new TransformationTechnologyFactory()
            .ShortName("Technology_"+getName())
            .DataTransformationSet(getDataTransformationSet())
            .TransformerClass(TransformerClassEnum.SAFETY)
            .Protocol(TransformationTechnologyFactory.ProtocolEnum.E2E)
            .Version("1.0.0")
            .BufferProperties(new BufferPropertiesFactory()
               .HeaderLength(0)
               .InPlace(true)
               .create()
            )
            .TransformationDescription(new EndToEndTransformationDescriptionFactory()
               .CrcOffset(m_CrcOffset)
               .CounterOffset(m_CounterOffset)
               .MaxDeltaCounter(m_MaxDeltaCounter)
               .MaxErrorStateInit(m_MaxErrorStateInit)
               .MaxErrorStateInvalid(m_MaxErrorStateInvalid)
               .MaxErrorStateValid(m_MaxErrorStateValid)
               .MaxNoNewOrRepeatedData(m_MaxNoNewOrRepeatedData)
               .MinOkStateInit(m_MinOkStateInit)
               .MinOkStateInvalid(m_MinOkStateInvalid)
               .MinOkStateValid(m_MinOkStateValid)
               .Offset(m_Offset)
               .ProfileName(m_ProfileName)
               .ProfileBehavior(m_ProfileBehavior)
               .SyncCounterInit(m_SyncCounterInit)
               .UpperHeaderBitsToShift(m_UpperHeaderBitsToShift)
               .WindowSize(m_WindowSize)
               .DataIdMode(m_DataIdMode)
               .create()
            ).create();
      }
      return m_E2ETechnology;
   }
}
