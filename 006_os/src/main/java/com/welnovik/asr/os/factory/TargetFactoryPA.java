/*
 * Supplies the PA target's tool objects, chosen when the target name lower-cases to "pa"; all four
 * methods construct a new PA-specific instance per call and the factory holds no state.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.pa.ArchPropertiesPA;
import com.welnovik.asr.os.generator.pa.OsGenManagerPA;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.pa.ObjectCreatorPA;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.pa.ValidatorCreatorPA;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryPA extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      return new ValidatorCreatorPA();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Hands the model and message router unchanged to ArchPropertiesPA.
      return new ArchPropertiesPA(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      // Each call returns a new ObjectCreatorPA, never a cached one.
      return new ObjectCreatorPA();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Forwards context and router to a freshly built PA generator manager.
      return new OsGenManagerPA(context, msgRouter);
   }

}
