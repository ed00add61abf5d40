/*
 * Supplies ARM64-specific tool objects for the Target.ARM64 constant, which getTargetFor selects
 * only for the exact lower-cased name "arm64"; every method returns a new instance and the class
 * holds no fields.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.arm64.ArchPropertiesARM64;
import com.welnovik.asr.os.generator.arm64.OsGenManagerARM64;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.arm64.ObjectCreatorARM64;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.arm64.ValidatorCreatorARM64;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryARM64 extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      // A target-specific validator creator, unlike the RH850 and NEWARCH factories, which return
      // the base class.
      return new ValidatorCreatorARM64();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Model and router go straight into ArchPropertiesARM64 without checks or caching here.
      return new ArchPropertiesARM64(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorARM64();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Builds a fresh ARM64 generator manager from the given context and router on each call.
      return new OsGenManagerARM64(context, msgRouter);
   }
}
