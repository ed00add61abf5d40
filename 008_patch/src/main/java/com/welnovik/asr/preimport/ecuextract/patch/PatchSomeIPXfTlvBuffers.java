/*
 * Points SOME/IP-transformed signals at shared serializer technologies and data transformations
 * whose buffer computation is the signal length in bytes over 1. apply resets the caches. For each
 * ISignal, checkISignal decides whether the current SOMEIP buffer formula differs, and
 * patchISignal builds or reuses the replacement and rewires the signal. checkISignal also creates
 * the two factories from the first data transformation set it meets, and the builders used by
 * patchISignal dereference them, so patching must follow a check that returned true. Technologies
 * and transformations are cached per byte size, and E2E ones also per E2E technology, so signals
 * of equal size share elements.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationKindEnum;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;
import autosar40.system.transformer.SOMEIPTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.system.transformer.TransformationISignalPropsContent;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.BufferPropertiesFactory;
import com.welnovik.asr.artopcmd.common.factory.CompuScaleFactory;
import com.welnovik.asr.artopcmd.common.factory.DataTransformationFactory;
import com.welnovik.asr.artopcmd.common.factory.SOMEIPTransformationDescriptionFactory;
import com.welnovik.asr.artopcmd.common.factory.TransformationTechnologyFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

public class PatchSomeIPXfTlvBuffers extends PatchBase
{
   @Override
   public void apply(SystemModel model)
   {
      // Read once per run; when true, checkISignal no longer requires a variant to have TLV data
      // ids.
      m_PatchAll = Configuration.PatchAll.getValue();
      // Caches are rebuilt on each apply, so elements are shared only among signals patched in the
      // same run; the factories are not reset here and keep the set they were first made for.
      m_SomeIPTechs = new LinkedHashMap<>();
      m_SomeIpTransformations = new LinkedHashMap<>();
      m_E2ETransformations = new LinkedHashMap<>();

      // Signals whose check fails are left untouched and are not counted.
      for (ISignal iSignal : model.getElementsByType(ISignal.class))
      {
         if (checkISignal(iSignal))
         {
            patchISignal(iSignal);
         }
      }
   }

   /**
    * Returns true only when a SOME/IP variant has TLV data ids, or PatchAll is set, and its buffer
    * computation is not already the rational formula length/1. The numerator must equal the signal
    * length in bytes, and every higher coefficient must be "0".
    */
   private boolean checkISignal(ISignal iSignal)
   {
      // Only signals that carry transformer props are inspected; any other policy falls through to
      // false.
      if (iSignal.getDataTypePolicy() == DataTypePolicyEnum.TRANSFORMING_ISIGNAL)
      {
         for (TransformationISignalProps prop : iSignal.getTransformationISignalProps())
         {
            if (prop instanceof SOMEIPTransformationISignalProps)
            {
               for (SOMEIPTransformationISignalPropsConditional variant : ((SOMEIPTransformationISignalProps) prop).getSomeipTransformationISignalPropsVariants())
               {
                  // A variant without TLV data ids is skipped unless PatchAll is set. The first
                  // qualifying variant with a differing formula ends the search with true, while a
                  // matching one moves on to the next variant.
                  if (variant.getTlvDataIds().size() > 0 || m_PatchAll)
                  {
                     DataTransformation dataTransformation = getDataTransformation(iSignal);
                     if (dataTransformation == null)
                     {
                        // With no data transformation there is no buffer formula to compare; the
                        // lookup does not depend on the variant, so every further variant is
                        // skipped the same way.
                        continue;
                     }
                     // Created once, from the set holding the first qualifying transformation, so
                     // every technology and transformation built later is created through
                     // factories bound to that one set.
                     if (DataTransformationFactory == null)
                     {
                        DataTransformationFactory = new DataTransformationFactory().DataTransformationSet(dataTransformation.getDataTransformationSet());
                        TransformationTechnologyFac = new TransformationTechnologyFactory().DataTransformationSet(dataTransformation.getDataTransformationSet());
                     }

                     // The comparison uses the chain element whose protocol is "SOMEIP", and the
                     // cast below expects its buffer computation to be a rational formula.
                     TransformationTechnology someIpTech = getTech(dataTransformation, "SOMEIP");

                     CompuRationalCoeffs coeffs = ((CompuScaleRationalFormula) someIpTech.getBufferProperties().getBufferComputation().getCompuScaleContents())
                           .getCompuRationalCoeffs();
                     // A leading denominator coefficient other than "1" already differs from the
                     // size/1 formula that getArSomeIPTlvTech produces.
                     if (!((NumericalValueVariationPoint) coeffs.getCompuDenominator().getVs().get(0)).getMixedText().equals("1"))
                     {
                        return true;
                     }
                     for (int i = 1; i < coeffs.getCompuDenominator().getVs().size(); i++)
                     {
                        if (!((NumericalValueVariationPoint) coeffs.getCompuDenominator().getVs().get(i)).getMixedText().equals("0"))
                        {
                           return true;
                        }
                     }

                     // The numerator is parsed as an integer and compared with the length in bytes
                     // by integer division: a 64-bit signal needs "8", a 12-bit signal needs "1".
                     if (Integer.parseInt(((NumericalValueVariationPoint) coeffs.getCompuNumerator().getVs().get(0)).getMixedText()) != iSignal.getLength().intValue() / 8)
                     {
                        return true;
                     }
                     for (int i = 1; i < coeffs.getCompuNumerator().getVs().size(); i++)
                     {
                        if (!((NumericalValueVariationPoint) coeffs.getCompuNumerator().getVs().get(i)).getMixedText().equals("0"))
                        {
                           return true;
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached when the policy differs, no variant qualifies, or every qualifying variant already
      // holds the target formula.
      return false;
   }

   private void patchISignal(ISignal iSignal)
   {
      // The first E2E variant's transformer decides which kind of transformation is built; a
      // signal without E2E props gets the plain SOME/IP one.
      TransformationTechnology e2ETech = getSignalE2ETech(iSignal);

      DataTransformation transformation = null;

      // Byte size by integer division, e.g. a length of 64 gives 8; it keys every cache and ends
      // every new short name.
      Integer size = iSignal.getLength().intValue() / 8;
      if (e2ETech != null)
      {
         transformation = getArE2ETransformation(e2ETech, size);
      } else
      {
         transformation = getArSomeIPTransformation(size);
      }

      // Counted once per signal, whether the elements were newly created or taken from a cache.
      incPatchCount();

      Log.get().Info("Updating SignalGroup DataTransformation to size " + size + " : " + EbUtil.getArPath(iSignal));

      // References are cleared on each signal EbUtil.getAllFragments returns, and only then is the
      // new reference added to iSignal; if iSignal is among the fragments, the reverse order would
      // drop the reference just added.
      for (ISignal frag : EbUtil.getAllFragments(iSignal))
      {
         frag.getDataTransformations().clear();
      }

      DataTransformationRefConditional tc = Autosar40Factory.eINSTANCE.createDataTransformationRefConditional();
      tc.setDataTransformation(transformation);
      iSignal.getDataTransformations().add(tc);

      // Each props lookup takes the first variant of the wanted type; a signal without one keeps
      // that side unchanged.
      SOMEIPTransformationISignalPropsConditional someIpProps = getTransformationProps(iSignal, SOMEIPTransformationISignalPropsConditional.class);
      if (someIpProps != null)
      {
         // Uses the same cached technology as the transformation chain, so props and chain refer
         // to one element per size.
         someIpProps.setTransformer(getArSomeIPTlvTech(size));
      }

      EndToEndTransformationISignalPropsConditional e2eProps = getTransformationProps(iSignal, EndToEndTransformationISignalPropsConditional.class);
      if (e2eProps != null)
      {
         e2eProps.setTransformer(e2ETech);
      }
   }

   /**
    * Linear search returning the first chain technology whose protocol string equals the argument,
    * or null when none does.
    */
   TransformationTechnology getTech(DataTransformation dataTransformation, String protocol)
   {
      for (TransformationTechnology tech : dataTransformation.getTransformerChains())
      {
         if (tech.getProtocol().equals(protocol))
            return tech;
      }
      return null;
   }

   /**
    * Walks SOME/IP and E2E props in order and returns the first variant that is an instance of
    * type; the isInstance test guards the unchecked cast, and null means no match.
    */
   private <T extends TransformationISignalPropsContent> T getTransformationProps(ISignal signal, Class<T> type)
   {
      for (TransformationISignalProps props : signal.getTransformationISignalProps())
      {
         if (props instanceof SOMEIPTransformationISignalProps)
         {
            for (SOMEIPTransformationISignalPropsConditional variant : ((SOMEIPTransformationISignalProps) props).getSomeipTransformationISignalPropsVariants())
            {
               if (type.isInstance(variant))
                  return (T) variant;
            }
         } else if (props instanceof EndToEndTransformationISignalProps)
         {
            for (EndToEndTransformationISignalPropsConditional variant : ((EndToEndTransformationISignalProps) props).getEndToEndTransformationISignalPropsVariants())
            {
               if (type.isInstance(variant))
                  return (T) variant;
            }
         }
      }

      return null;
   }

   /**
    * Only the first reference is used; further ones are ignored and an empty list gives null.
    */
   private DataTransformation getDataTransformation(ISignal iSignal)
   {
      for (DataTransformationRefConditional variant : iSignal.getDataTransformations())
      {
         return variant.getDataTransformation();
      }

      return null;
   }

   /**
    * Returns the transformer of the first variant of the first E2E props, or null when the signal
    * has none.
    */
   private TransformationTechnology getSignalE2ETech(ISignal iSignal)
   {
      for (TransformationISignalProps props : iSignal.getTransformationISignalProps())
      {
         if (props instanceof EndToEndTransformationISignalProps)
         {
            for (EndToEndTransformationISignalPropsConditional variant : ((EndToEndTransformationISignalProps) props).getEndToEndTransformationISignalPropsVariants())
            {
               return variant.getTransformer();
            }
         }
      }

      return null;
   }

   /**
    * Builds, once per size, a SOME/IP serializer named e.g. SomeIpTlvTech_8 for size 8, whose
    * size/1 buffer formula is exactly what checkISignal treats as already patched. It also sets
    * header length 64, alignment 8 and most-significant-byte-first order; later calls with the
    * same size return the cached element.
    */
   private TransformationTechnology getArSomeIPTlvTech(Integer size)
   {
      TransformationTechnology tech = m_SomeIPTechs.get(size);
      if (tech == null)
      {
         tech = TransformationTechnologyFac.New() //
               .ShortName("SomeIpTlvTech_" + size)//
               .BufferProperties(new BufferPropertiesFactory()//
                     .BufferComputation((CompuScale) new CompuScaleFactory()//
                           .CompuNumerator(size) //
                           .CompuDenominator(1.0)//
                           .create())
                     .HeaderLength(64)//
                     .InPlace(false))//
               .Protocol(TransformationTechnologyFactory.ProtocolEnum.SOMEIP)//
               .NeedsOriginalData(false) //
               .TransformerClass(TransformerClassEnum.SERIALIZER) //
               .TransformationDescription(new SOMEIPTransformationDescriptionFactory()//
                     .Alignment(8)//
                     .ByteOrder(ByteOrderEnum.MOST_SIGNIFICANT_BYTE_FIRST))//
               .Version("1")//
               .create();

         m_SomeIPTechs.put(size, tech);
      }

      return tech;
   }

   /**
    * One plain transformation per size, named e.g. SomeIpTlvTransformation_8, whose chain refers
    * only to the cached TLV technology for that size.
    */
   DataTransformation getArSomeIPTransformation(Integer size)
   {
      DataTransformation transformation = m_SomeIpTransformations.get(size);
      if (transformation == null)
      {
         transformation = DataTransformationFactory.New()//
               .ShortName("SomeIpTlvTransformation_" + size)//
               .TransformationChain(getArSomeIPTlvTech(size))//
               .ExecuteDespiteDataUnavailability(true)//
               .DataTransformationKind(DataTransformationKindEnum.SYMMETRIC)//
               .create();

         m_SomeIpTransformations.put(size, transformation);
      }

      return transformation;
   }

   /**
    * Cached first by E2E technology and then by size, so signals with different E2E technologies
    * never share a transformation even at equal size. The name is the E2E short name plus the
    * size, e.g. a technology named X at size 8 gives X_8. The chain refers to that size's TLV
    * technology and to e2ETech.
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
         transformation = DataTransformationFactory.New()//
               .ShortName(e2ETech.getShortName() + "_" + size)//
               .TransformationChain(getArSomeIPTlvTech(size))//
               .ExecuteDespiteDataUnavailability(true)//
               .DataTransformationKind(DataTransformationKindEnum.SYMMETRIC)//
               .TransformationChain(getArSomeIPTlvTech(size))//
               .TransformationChain(e2ETech)//
               .create();

         transformations.put(size, transformation);
      }

      return transformation;
   }

   /**
    * Both factories stay null until checkISignal meets its first qualifying data transformation;
    * the builder methods use them without a null check.
    */
   TransformationTechnologyFactory TransformationTechnologyFac;

   DataTransformationFactory DataTransformationFactory;

   /**
    * Keyed by signal size in bytes.
    */
   Map<Integer, DataTransformation> m_SomeIpTransformations;

   /**
    * Outer key is the E2E technology, inner key the size in bytes.
    */
   Map<TransformationTechnology, Map<Integer, DataTransformation>> m_E2ETransformations;

   Map<Integer, TransformationTechnology> m_SomeIPTechs;

   boolean m_PatchAll;

   Configuration Configuration = new Configuration();

   private class Configuration extends PatchConfigurationBase
   {
      /**
       * Configuration.PatchAll
       * <p>
       * If enabled, patch every SOME/IP transformed signal whose buffer computation differs. If disabled, only signals with TLV data ids are
       * considered.<br>
       */
      @ConfigValueBooleanDefault(defaultValue = false)
      private class PatchAll extends ConfigValueBoolean
      {}

      PatchAll PatchAll;

   }
}
