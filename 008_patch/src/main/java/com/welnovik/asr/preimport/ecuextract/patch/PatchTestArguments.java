/*
 * Hidden self-test patch that checks the configuration framework loaded its values as expected.
 * apply compares each configured value, and each value a postLoad override copied into a field,
 * with an expected one. Matches are logged as passes, and every mismatch is logged as an error and
 * raises the error count. No model element is read or changed.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueDouble;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueInteger;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueLong;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePrimitive;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueCardinality;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueIntegerDefault;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.io.File;

@PatchIsHidden
public class PatchTestArguments extends PatchBase
{
   @Override
   public void apply(SystemModel model)
   {
      // TestEnum must be testValue and both plain integers must be 42; TestIntegerNoClassDefault
      // defaults to 42, so it passes when left unset.
      check(TestEnum, TestEnumEnum.testValue);
      check(TestIntegerNoClass, 42);
      check(TestIntegerNoClassDefault, 42);
      // Each PostLoad value is compared with the field its postLoad hook filled, which checks that
      // the hook ran and saw the same value that getValue returns now.
      check(PostLoadString, m_PostLoadString);
      check(PostLoadBoolean, m_PostLoadBoolean);
      check(PostLoadPath, m_PostLoadPath);
      check(PostLoadInteger, m_PostLoadInteger);
      check(PostLoadLong, m_PostLoadLong);
      check(PostLoadDouble, m_PostLoadDouble);

      // TestTrueBoolean defaults to false and TestFalseBoolean to true, so each entry passes only
      // when both are set against their defaults.
      for (TestListOfStructure.TestStruct struct : TestListOfStructure_2.getAll())
      {
         check(struct.TestTrueBoolean, true);
         check(struct.TestFalseBoolean, false);
      }

      // The count must equal the number of list entries: three TestListInteger entries need
      // TestIntegerCount 3, and each entry must be 42.
      check(TestIntegerCount, TestListInteger.getAll().size());
      for (TestListInteger.TestInteger value : TestListInteger.getAll())
      {
         check(value, 42);
      }
   }

   /**
    * The primitive's own name labels the log line.
    */
   private boolean check(ConfigValuePrimitive primitive, Object expected)
   {
      return check(primitive.getValue(), expected, primitive.getName());
   }

   /**
    * Equality goes through actual.equals, so the boxed types must match too: an Integer 42 is not
    * equal to a Long 42.
    */
   private boolean check(Object actual, Object expected, String name)
   {
      if (actual.equals(expected))
      {
         Log.get().Info("Pass (%s) '%s'=='%s'", name, actual, expected);
         return true;
      }

      Log.get().Error("Fail (%s) '%s'!='%s'", name, actual, expected);
      incErrorCount();
      return false;
   }

   private TestListOfStructure TestListOfStructure_2;

   /**
    * The list must hold between 1 and 100 entries.
    */
   @ConfigValueCardinality(lowerBound = 1, upperBound = 100)
   private class TestListOfStructure extends ConfigValueList<TestListOfStructure.TestStruct>
   {
      private class TestStruct extends ConfigValueRecord
      {
         @ConfigValueBooleanDefault(defaultValue = false)
         private class TestTrueBoolean extends ConfigValueBoolean
         {};

         private TestTrueBoolean TestTrueBoolean;

         @ConfigValueBooleanDefault(defaultValue = true)
         private class TestFalseBoolean extends ConfigValueBoolean
         {};

         private TestFalseBoolean TestFalseBoolean;
      }
   }

   private class TestListInteger extends ConfigValueList<TestListInteger.TestInteger>
   {
      private class TestInteger extends ConfigValueInteger
      {}
   }

   @ConfigValueEnumType(type = TestEnumEnum.class)
   ConfigValueEnum<TestEnumEnum> TestEnum;

   ConfigValueInteger TestIntegerNoClass;

   @ConfigValueIntegerDefault(defaultValue = 42)
   ConfigValueInteger TestIntegerNoClassDefault;

   private class TestIntegerCount extends ConfigValueInteger
   {};

   private TestListInteger TestListInteger;

   TestIntegerCount TestIntegerCount;

   /**
    * Each postLoad copies the loaded value into the matching outer field, then defers to the base
    * postLoad and passes on its boolean result.
    */
   private class PostLoadString extends ConfigValueString {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadString = getValue();
          return super.postLoad();
      }
   }
   private PostLoadString PostLoadString;

   private class PostLoadBoolean extends ConfigValueBoolean
   {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadBoolean = getValue();
          return super.postLoad();
      }
   }
   private PostLoadBoolean PostLoadBoolean;

   private class PostLoadPath extends ConfigValuePath {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadPath = getValue();
          return super.postLoad();
      }
   }
   private PostLoadPath PostLoadPath;

   private class PostLoadInteger extends ConfigValueInteger
   {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadInteger = getValue();
          return super.postLoad();
      }
   }
   private PostLoadInteger PostLoadInteger;

   private class PostLoadLong extends ConfigValueLong
   {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadLong = getValue();
          return super.postLoad();
      }
   }
   private PostLoadLong PostLoadLong;

   private class PostLoadDouble extends ConfigValueDouble
   {
      @Override
      protected boolean postLoad()
      {
          PatchTestArguments.this.m_PostLoadDouble = getValue();
          return super.postLoad();
      }
   }
   private PostLoadDouble PostLoadDouble;

   /**
    * These initial values remain whenever the matching postLoad hook never runs.
    */
   private String m_PostLoadString = "fail";
   private Boolean m_PostLoadBoolean = false;
   private File m_PostLoadPath = new File("");
   private Integer m_PostLoadInteger = 42;
   private Long m_PostLoadLong = 42l;
   private Double m_PostLoadDouble = 42.0;

   enum TestEnumEnum
   {
      testValue
   }
}
