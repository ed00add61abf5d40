/*
 * Maps a target name to an enum constant, and from that constant to a concrete factory. That
 * factory then hands out the target's validator creator, architecture properties, object creator
 * and generator manager. Callers go from the name through getTargetFor to Target.getFactory, or do
 * both steps at once with getFactoryFor. The factory keeps no state of its own. Every name that
 * matches no OsConstants value falls back to NEWARCH, so lookup never yields null.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.constants.OsConstants;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

/**
 * Creates Target specific Tool Objects.
 */
public abstract class TargetFactory {

   /**
    * One constant per supported target plus NEWARCH, each creating its own factory subclass;
    * getFactory builds a new factory on every call, so two calls never share an instance.
    */
   public enum Target {

      TRICORE {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryTRICORE();
         }
      },
      WINDOWS {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryWINDOWS();
         }
      },
      /**
       * NEWARCH has no name constant; getTargetFor reaches it only through its final else branch.
       */
      NEWARCH {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryNEWARCH();
         }
      },
      PA {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryPA();
         }
      },
      RH850 {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryRH850();
         }
      },
      ARM {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryARM();
         }
      },
      ARM64 {

         @Override
         public TargetFactory getFactory() {
            return new TargetFactoryARM64();
         }
      },
      CORTEXM {

         @Override
         protected TargetFactory getFactory() {
            return new TargetFactoryCORTEXM();
         }
      },
      ARC {

         @Override
         protected TargetFactory getFactory() {
            return new TargetFactoryARC();
         }
      },
      LINUX {

         @Override
         protected TargetFactory getFactory() {
            return new TargetFactoryLINUX();
         }
      };

      /**
       * Protected, so code outside this package obtains factories through getFactoryFor rather
       * than from a Target directly.
       */
      protected abstract TargetFactory getFactory();
   }

   /**
    * Lower-cases the name and compares it for exact equality with each OsConstants name in turn.
    * For example "RH850" becomes "rh850" and yields RH850, while "rh" or an empty string matches
    * nothing and yields NEWARCH. A null name throws NullPointerException at the first toLowerCase
    * call.
    */
   public static Target getTargetFor(final String targetName) {
      final Target target;
      if (targetName.toLowerCase().equals(OsConstants.TARGET_TRICORE)) {
         target = Target.TRICORE;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_PA)) {
         target = Target.PA;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_WINDOWS)) {
         target = Target.WINDOWS;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_RH850)) {
         target = Target.RH850;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_ARM)) {
         target = Target.ARM;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_ARM64)) {
         target = Target.ARM64;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_CORTEXM)) {
         target = Target.CORTEXM;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_ARC)) {
         target = Target.ARC;
      } else if (targetName.toLowerCase().equals(OsConstants.TARGET_LINUX)) {
         target = Target.LINUX;
      } else {
         target = Target.NEWARCH;
      }
      return target;
   }

   /**
    * Creates a Factory for the given target.
    *
    * @param targetName
    *        name of the target
    * @return desired target factory
    */
   public static TargetFactory getFactoryFor(final String targetName) {
      // Resolves the constant first, so an unknown name still produces a working NEWARCH factory
      // rather than failing.
      final Target target = TargetFactory.getTargetFor(targetName);
      return target.getFactory();
   }

   /**
    * Returns the target specific CC Validator.
    *
    * @return Target Specific CC Validator
    */
   public abstract ValidatorCreator getCcValidatorCreator();

   /**
    * Returns the target specific architecture properties.
    *
    * @param ecucModel
    *        model for arch properties
    * @param messageRouter
    *        messageRouter for arch properties
    * @return Target Specific arch properties
    */
   public abstract IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messageRouter);

   /**
    * Returns the target object creator.
    *
    * @return Target ObjectCreator
    */
   public abstract ObjectCreator getOsObjectCreator();

   /**
    * Returns a reference to the configured GenManager.
    *
    * @param msgRouter
    *        message router
    * @param context
    *        generator context
    * @return {@link OsGenManager}
    */
   public abstract OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter);
}
