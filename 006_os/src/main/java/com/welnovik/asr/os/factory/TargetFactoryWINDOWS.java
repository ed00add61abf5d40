/*
 * Supplies the WINDOWS target's validator creator, architecture properties, object creator and
 * generator manager for names that lower-case to "windows"; each method builds a new
 * WINDOWS-specific object and the class keeps no fields.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.windows.ArchPropertiesWINDOWS;
import com.welnovik.asr.os.generator.windows.OsGenManagerWINDOWS;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.windows.ObjectCreatorWINDOWS;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.windows.ValidatorCreatorWINDOWS;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryWINDOWS extends TargetFactory {
   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      return new ValidatorCreatorWINDOWS();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Model and message router are forwarded unchanged to ArchPropertiesWINDOWS.
      return new ArchPropertiesWINDOWS(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      // A fresh ObjectCreatorWINDOWS each call, so nothing is shared between callers.
      return new ObjectCreatorWINDOWS();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Wraps the given context and router in a newly created WINDOWS generator manager.
      return new OsGenManagerWINDOWS(context, msgRouter);

   }
}
