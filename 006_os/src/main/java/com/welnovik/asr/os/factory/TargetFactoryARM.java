/*
 * Creates the ARM target's validator creator, architecture properties, object creator and
 * generator manager, one new ARM-specific object per call with no shared state between calls.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.arm.ArchPropertiesARM;
import com.welnovik.asr.os.generator.arm.OsGenManagerARM;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.arm.ObjectCreatorARM;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.arm.ValidatorCreatorARM;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryARM extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      return new ValidatorCreatorARM();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Passes the configuration model and message router unchanged into the ARM properties
      // constructor.
      return new ArchPropertiesARM(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      // A new ObjectCreatorARM each time, so callers holding an earlier one are unaffected.
      return new ObjectCreatorARM();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Context and router are forwarded as given to the ARM generator manager.
      return new OsGenManagerARM(context, msgRouter);
   }
}
