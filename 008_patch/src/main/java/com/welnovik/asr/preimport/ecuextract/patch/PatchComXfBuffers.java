/*
 * Rewrites COM-based transformation technologies whose buffer formula has numerator values 0 and 1
 * over a single denominator value 1 into technologies built for a fixed byte size. apply collects
 * every such technology from all transformation sets, and patchComTech finds the transformations
 * that use it and re-points each signal group behind them to a transformation made for that
 * group's byte size. The size-keyed caches hold the new technologies and transformations. They are
 * shared while consecutive patched technologies belong to the same set and are reset when the set
 * changes. Groups with end-to-end properties get the per-size serializer followed by their
 * end-to-end technology; other groups get the serializer alone.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatchComXfBuffers extends PatchBase
{

   /**
    * Per-patch caches keyed by byte size, reset for each transformation set patched, so several
    * groups of the same size share one new technology and transformation.
    */
   Map<Integer, TransformationTechnology> m_ComXfTechs;
   /**
    * Per-size plain COM transformations, each with a chain that holds only the serializer
    * technology of that size.
    */
   Map<Integer, DataTransformation> m_ComTransformations;
   /**
    * End-to-end transformations keyed first by end-to-end technology and then by size, so the same
    * size under two end-to-end technologies gives two separate transformations.
    */
   Map<TransformationTechnology, Map<Integer, DataTransformation>> m_E2ETransformations;
   /**
    * The transformation set the caches currently belong to.
    */
   DataTransformationSet m_CacheSet;


   @Override
   public void apply(SystemModel model)
   {

      Log.get().Info("Searching all TransformationTechnologys");
      // Filled before any patching into a separate list, so technologies attached to a set during
      // patching are not visited by the loop below.
      List<TransformationTechnology> techs = new ArrayList<>();

      List<DataTransformationSet> dataTransformationSets = model.getElementsByType(DataTransformationSet.class);

      for (DataTransformationSet dataTransformationSet : dataTransformationSets)
      {
         techs.addAll(dataTransformationSet.getTransformationTechnologies());
      }

      Log.get().Info(String.format("Found %d TransformationTechnologys", techs.size()));

      for (TransformationTechnology tech : techs)
      {
         if (checkTech(tech))
         {
            Log.get().Info("Start patching of ComXfTech due to wrong buffer definition: " + EbUtil.getArPath(tech));

            patchComTech(tech);
         }
      }

   }

   /**
    * Returns the cached serializer technology for a byte size or builds one. For size 8 it is
    * named ComXfTransformationTechnology_8, is COM-based, has no header and does not work in
    * place, and its buffer formula is built from the value 8 and 1.0 instead of the 0, 1 pattern
    * that checkTech matches. The technology is only cached here; patchComTech attaches it to the
    * set, and that method must have set up the caches first.
    */
   private TransformationTechnology getArComXfTech(Integer size)
   {
      TransformationTechnology comXfTech = m_ComXfTechs.get(size);

      if (comXfTech == null)
      {
         comXfTech = Autosar40Factory.eINSTANCE.createTransformationTechnology();
         comXfTech.unsetUuid();

         comXfTech.setShortName("ComXfTransformationTechnology_" + size);
         comXfTech.setProtocol("COMBased");
         comXfTech.setTransformerClass(TransformerClassEnum.SERIALIZER);
         comXfTech.setVersion("1");

         BufferProperties bufferPropertiesComXf = Autosar40Factory.eINSTANCE.createBufferProperties();
         bufferPropertiesComXf.setBufferComputation(EbUtil.createCompuScaleRationalFormula(
            new Double[] {(double)size},
            new Double[] {1.0}));
         bufferPropertiesComXf.setHeaderLength(0);
         bufferPropertiesComXf.setInPlace(false);

         comXfTech.setBufferProperties(bufferPropertiesComXf);

         m_ComXfTechs.put(size, comXfTech);
      }
      return comXfTech;

   }

   DataTransformation getArComTransformation(Integer size)
   {
      DataTransformation transformation = m_ComTransformations.get(size);

      if (transformation == null)
      {
         transformation = Autosar40Factory.eINSTANCE.createDataTransformation();
         transformation.unsetUuid();
         transformation.setShortName("ComTransformation_" + size);
         transformation.setExecuteDespiteDataUnavailability(true);
         transformation.getTransformerChains().add(getArComXfTech(size));

         m_ComTransformations.put(size, transformation);
      }

      return transformation;
   }

   /**
    * Creates the size map for this end-to-end technology on first use, then builds or reuses the
    * transformation for the size. For a technology named X and size 8 the transformation is named
    * X_8, and its chain holds the size-8 serializer first and X second.
    */
   DataTransformation getArE2ETransformation(TransformationTechnology e2ETech, Integer size)
   {
      Map<Integer, DataTransformation> transformations = m_E2ETransformations.get(e2ETech);
      if (transformations == null)
      {
         transformations = new LinkedHashMap<>();
         m_E2ETransformations.put(e2ETech, transformations);
      }

      DataTransformation transformation = transformations.get(size);

      if (transformation == null)
      {
         transformation = Autosar40Factory.eINSTANCE.createDataTransformation();
         transformation.unsetUuid();
         transformation.setShortName(e2ETech.getShortName() + "_" + size);
         transformation.setExecuteDespiteDataUnavailability(true);
         transformation.getTransformerChains().add(getArComXfTech(size));
         transformation.getTransformerChains().add(e2ETech);

         transformations.put(size, transformation);
      }

      return transformation;
   }

   /**
    * Matches only COMBased technologies whose formula has exactly one denominator value "1" and
    * exactly two numerator values "0" and "1". The values are compared as text, so a value written
    * as "1.0" does not match. Any other protocol returns false at once.
    */
   private boolean checkTech(TransformationTechnology tech)
   {
      if (tech.getProtocol().equals("COMBased"))
      {
         CompuScaleRationalFormula buffSize = (CompuScaleRationalFormula)tech.getBufferProperties()
            .getBufferComputation().getCompuScaleContents();
         CompuRationalCoeffs coeffs = buffSize.getCompuRationalCoeffs();
         if (coeffs.getCompuDenominator().getVs().size() == 1)
         {
            if (((NumericalValueVariationPoint)coeffs.getCompuDenominator().getVs().get(0)).getMixedText().equals("1"))
            {
               if (coeffs.getCompuNumerator().getVs().size() == 2)
               {
                  if (((NumericalValueVariationPoint)coeffs.getCompuNumerator().getVs().get(0)).getMixedText()
                     .equals("0"))
                  {
                     if (((NumericalValueVariationPoint)coeffs.getCompuNumerator().getVs().get(1)).getMixedText()
                        .equals("1"))
                     {
                        return true;
                     }
                  }
               }
            }
         }
      }
      return false;
   }

   /**
    * Handles one matching technology. It gathers the transformations that reference it or list it
    * in their transformer chain, re-points every signal group behind them to a per-size
    * transformation, and then attaches all cached new elements to the technology's set. The
    * matched technology itself is not removed here.
    */
   private void patchComTech(final TransformationTechnology tech)
   {
      Log.get().Info("Patching buffer definitions for '%s'", tech);

      // Caches are reset when the set changes so the new elements are attached only to this
      // technology's set and shared by the technologies of that set.
      if (m_ComXfTechs == null || m_CacheSet != tech.getDataTransformationSet())
      {
         m_CacheSet = tech.getDataTransformationSet();
         m_ComXfTechs = new LinkedHashMap<>();
         m_ComTransformations = new LinkedHashMap<>();
         m_E2ETransformations = new LinkedHashMap<>();
      }

      DataTransformationSet dataTransformationSet = EbUtil.getFirst(
         EbUtil.findAllReferences(tech, DataTransformationSet.class));
      // The containing set is taken from the parent rather than from the references.
      dataTransformationSet = EbUtil.getParent(tech, DataTransformationSet.class);
      // Holds the transformations that reference the technology directly; the loop below adds
      // those in the set whose chain contains it. Because this is a set, a transformation found
      // both ways is handled only once.
      Set<DataTransformation> dataTransformations = EbUtil.findAllReferences(tech, DataTransformation.class);

      // Without a containing set no group is re-pointed and no error is counted.
      if (dataTransformationSet == null)
      {
         Log.get().Error("Could not find DataTransformationSet for tech '%s'", tech);
         return;
      }

      for (DataTransformation transformation : dataTransformationSet.getDataTransformations())
      {
         for (TransformationTechnology t : transformation.getTransformerChains())
         {
            if (t.equals(tech))
            {
               dataTransformations.add(transformation);
            }
         }
      }

      for (DataTransformation transformation : dataTransformations)
      {
         // Each conditional reference is expected to sit inside a signal group, because its
         // container is cast to ISignalGroup below.
         Set<DataTransformationRefConditional> dataTransformationRefs = EbUtil.findAllReferences(transformation,
            DataTransformationRefConditional.class);

         for (DataTransformationRefConditional dataTransformationRef : dataTransformationRefs)
         {
            // A group whose size can not be calculated keeps its transformation.
            if (getSignalGroupSizeBytes((ISignalGroup)dataTransformationRef.eContainer()) == null)
            {
               Log.get().Error("Could not calculate the size of SignalGroup '%s'", dataTransformationRef.eContainer());
               incErrorCount();
               continue;
            }
            // The old reference is cut from its transformation before the group receives its new
            // reference, and it is deleted afterwards.
            dataTransformationRef.setDataTransformation(null);
            updateSignalGroupDataTransformation((ISignalGroup)dataTransformationRef.eContainer());
            EbUtil.delete(dataTransformationRef);
         }
      }

      // All cached elements are attached here, including those built for earlier technologies of
      // the same set; elements reused from the cache are set to the same set again.
      for (TransformationTechnology newTech : m_ComXfTechs.values())
      {
         newTech.setDataTransformationSet(tech.getDataTransformationSet());
      }

      for (DataTransformation transformation : m_ComTransformations.values())
      {
         transformation.setDataTransformationSet(tech.getDataTransformationSet());

      }

      for (Map<Integer, DataTransformation> transformations : m_E2ETransformations.values())
      {
         for (DataTransformation transformation : transformations.values())
         {
            transformation.setDataTransformationSet(tech.getDataTransformationSet());
         }
      }

   }

   /**
    * Chooses the transformation for the group's size: the end-to-end one when the group has an
    * end-to-end technology, otherwise the plain one. It then clears the COM-based transformations
    * on every fragment of the group and adds one new conditional reference to the group itself.
    * For example, a 6-byte group without end-to-end properties ends with a single reference to
    * ComTransformation_6.
    */
   private void updateSignalGroupDataTransformation(ISignalGroup signalGroup)
   {
      Integer signalGroupSize = getSignalGroupSizeBytes(signalGroup);
      TransformationTechnology e2ETech = getE2ETech(signalGroup);
      DataTransformation transformation;
      if (e2ETech != null)
      {
         transformation = getArE2ETransformation(e2ETech, signalGroupSize);
      }
      else
      {
         transformation = getArComTransformation(signalGroupSize);
      }

      incPatchCount();

      Log.get().Info(
         "Updating SignalGroup DataTransformation to size " + signalGroupSize + " : " + EbUtil.getArPath(signalGroup));
      for (ISignalGroup signalGroupfragment : EbUtil.getAllFragments(signalGroup))
      {
         signalGroupfragment.getComBasedSignalGroupTransformations().clear();
      }
      DataTransformationRefConditional cond = Autosar40Factory.eINSTANCE
         .createDataTransformationRefConditional();
      cond.setDataTransformation(transformation);
      signalGroup.getComBasedSignalGroupTransformations().add(cond);
   }

   /**
    * Returns the transformer of the first variant of the first end-to-end properties that have any
    * variant; end-to-end properties without variants are passed over. Null selects the plain COM
    * transformation.
    */
   private TransformationTechnology getE2ETech(ISignalGroup signalGroup)
   {
      for (TransformationISignalProps props : signalGroup.getTransformationISignalProps())
      {
         if (props instanceof EndToEndTransformationISignalProps)
         {
            for (EndToEndTransformationISignalPropsConditional variant : ((EndToEndTransformationISignalProps)props)
               .getEndToEndTransformationISignalPropsVariants())
            {
               // only the first variant is taken into account
               return variant.getTransformer();
            }
         }
      }
      return null;
   }

   /**
    * Size in bytes spans from the lowest start byte to the highest end byte; a signal at bit 4
    * with length 12 covers bytes 0 to 1, giving 2; null when no signal of the group is found.
    */
   private Integer getSignalGroupSizeBytes(ISignalGroup signalGroup)
   {
      // Mappings that reference the group itself; exactly one is needed to locate the PDU.
      Set<ISignalToIPduMapping> groupMappings = EbUtil.findAllReferences(signalGroup, ISignalToIPduMapping.class);
      Integer minStartByte = Integer.MAX_VALUE;
      Integer maxEndByte = Integer.MIN_VALUE;

      // With no mapping or several mappings, min and max stay at their extremes and there is no
      // size.
      if (groupMappings.size() == 1)
      {
         // assumes all signal are mapped in the same direction and within the same Ipdu
         ISignalIPdu pdu = (ISignalIPdu)((ISignalToIPduMapping)groupMappings.iterator().next()).eContainer();
         // Every mapping in that PDU whose signal belongs to the group widens the byte range;
         // mappings without a signal and signals outside the group are ignored.
         for (final ISignalToIPduMapping mapping : pdu.getISignalToPduMappings())
         {
            final ISignal iSignal = mapping.getISignal();
            if (iSignal != null && signalGroup.getISignals().contains(iSignal))
            {
               minStartByte = Integer.min(minStartByte, mapping.getStartPosition() / 8);
               // Example: signals at bit 16 with length 8 and at bit 40 with length 16 give start
               // bytes 2 and 5 and end bytes 2 and 6, so the size is 6 - 2 + 1 = 5.
               maxEndByte = Integer.max(maxEndByte, (mapping.getStartPosition() + iSignal.getLength() - 1) / 8);
            }
         }
      }
      // If no signal of the group is found in the PDU, the range stays empty and null is returned.
      return minStartByte > maxEndByte ? null : maxEndByte - minStartByte + 1;
   }

}
