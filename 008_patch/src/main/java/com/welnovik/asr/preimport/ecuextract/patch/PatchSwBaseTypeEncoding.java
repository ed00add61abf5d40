/*
 * Rewrites the base type encoding strings of SwBaseTypes from a configured From/To list. apply
 * turns the Encodings list into a map, and patchSwBaseTypeEncoding scans every SwBaseType of
 * m_Model, replacing each encoding that matches a From key exactly and counting one patch per
 * changed type. processLegacyArg turns the older Encoding=from:to argument into the path of one
 * list entry.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.basetypes.BaseTypeDirectDefinition;
import autosar40.commonstructure.basetypes.SwBaseType;

import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * PatchSwBaseTypeEncoding
 * </p>
 * Replaces SwBaseType BaseTypeEncodings.<br>
 */
public class PatchSwBaseTypeEncoding extends PatchBase
{

   @Override
   public String processLegacyArg(ArgumentParser.Arg arg)
   {
      // The argument name is matched case-insensitively; every other argument goes to the base
      // class.
      if (arg.name.equalsIgnoreCase("Encoding"))
      {
         // Only the first two colon-separated tokens are used: "old:new" becomes
         // "/Encodings/Encoding[From=old;To=new]", anything after a second colon is dropped, and a
         // value without a colon has no tokens[1] and throws ArrayIndexOutOfBoundsException.
         String[] tokens = arg.value.split("[:]");
         return String.format("/Encodings/Encoding[From=%s;To=%s]", tokens[0], tokens[1]);
      } else
         return super.processLegacyArg(arg);
   }

   @Override
   public void apply(SystemModel model)
   {
      Map<String, String> encodingsMap = Configuration.Encodings.getEncodingMap();

      patchSwBaseTypeEncoding(encodingsMap);
   }

   public void patchSwBaseTypeEncoding(Map<String, String> encodingsMap)
   {

      // Each type is looked up once, so replacements do not chain: with A to B and B to C, a type
      // encoded A ends up as B.
      for (SwBaseType swBaseType : m_Model.getElementsByType(SwBaseType.class))
      {
         // Every SwBaseType's definition is cast to BaseTypeDirectDefinition before its encoding
         // is read.
         BaseTypeDirectDefinition btDef = (BaseTypeDirectDefinition) swBaseType.getBaseTypeDefinition();
         String encoding = btDef.getBaseTypeEncoding();
         if (encodingsMap.containsKey(encoding))
         {
            btDef.setBaseTypeEncoding(encodingsMap.get(encoding));

            incPatchCount();
         }
      }
   }

   private class Configuration extends PatchConfigurationBase
   {

      /**
       * Configuration.Encodings
       * <p>
       * List: Replace given encoding strings with new ones.<br>
       */
      private class Encodings extends ConfigValueList<Encodings.Encoding>
      {

         /**
          * Configuration.Encodings.Encoding
          * <p>
          * Encoding
          * </p>
          * Define one encoding replacement.<br>
          */
         private class Encoding extends ConfigValueRecord
         {

            /**
             * Configuration.Encodings.Encoding.From
             * <p>
             * From
             * </p>
             * Define the SwBaseType encoding string to replace.<br>
             */
            private class From extends ConfigValueString
            {}

            From From;

            /**
             * Configuration.Encodings.Encoding.To
             * <p>
             * To
             * </p>
             * Define the replacement SwBaseType encoding string.<br>
             */
            private class To extends ConfigValueString
            {}

            To To;
         }

         /**
          * With duplicate From values the later entry wins, because put overwrites the earlier
          * mapping.
          */
         Map<String, String> getEncodingMap()
         {
            Map<String, String> map = new HashMap<>();
            for (Encoding encoding : getAll())
            {
               map.put(encoding.From.getValue(), encoding.To.getValue());
            }

            return map;
         }
      }

      Encodings Encodings;

   }

   Configuration Configuration = new Configuration();

}
