/*
 * Fallback factory used for every target name that getTargetFor cannot match, including an empty
 * name. It pairs the base ValidatorCreator with NEWARCH-specific properties, object creator and
 * generator manager, each newly built per call.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.newarch.ArchPropertiesNEWARCH;
import com.welnovik.asr.os.generator.newarch.OsGenManagerNEWARCH;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.newarch.ObjectCreatorNEWARCH;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

/**
 * Factory for the NEWARCH target, used for unknown target names.
 */
public class TargetFactoryNEWARCH extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      // A plain base ValidatorCreator rather than a subclass, as in the RH850 factory.
      return new ValidatorCreator();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Model and router are passed through unchanged.
      return new ArchPropertiesNEWARCH(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorNEWARCH();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // A new NEWARCH generator manager wraps the given context and router.
      return new OsGenManagerNEWARCH(context, msgRouter);
   }
}
