/*
 * Provides the LINUX target's validator creator, architecture properties, object creator and
 * generator manager, reached through getTargetFor when the name lower-cases to "linux"; each call
 * yields a new object and no state is kept.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.linux.ArchPropertiesLINUX;
import com.welnovik.asr.os.generator.linux.OsGenManagerLINUX;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.linux.ObjectCreatorLINUX;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.linux.ValidatorCreatorLINUX;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryLINUX extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      return new ValidatorCreatorLINUX();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Model and router are forwarded unchanged to ArchPropertiesLINUX.
      return new ArchPropertiesLINUX(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      // A fresh ObjectCreatorLINUX per call; nothing is shared between callers.
      return new ObjectCreatorLINUX();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Context and router go straight to a new LINUX generator manager.
      return new OsGenManagerLINUX(context, msgRouter);
   }
}
