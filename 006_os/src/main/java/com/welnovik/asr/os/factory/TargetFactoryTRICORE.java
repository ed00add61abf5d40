/*
 * Provides the TRICORE tool objects, selected when the name lower-cases to "tricore", the first
 * name getTargetFor tests; the four methods each construct a fresh TRICORE-specific object and
 * share no state.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.tricore.ArchPropertiesTRICORE;
import com.welnovik.asr.os.generator.tricore.OsGenManagerTRICORE;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.tricore.ObjectCreatorTRICORE;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.tricore.ValidatorCreatorTRICORE;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryTRICORE extends TargetFactory {
   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      // A TRICORE-specific ValidatorCreator subclass, newly created per call.
      return new ValidatorCreatorTRICORE();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // The configuration model and message router go straight into ArchPropertiesTRICORE without
      // checks here.
      return new ArchPropertiesTRICORE(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorTRICORE();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Creates a new TRICORE generator manager around the given context and router on every call.
      return new OsGenManagerTRICORE(context, msgRouter);
   }
}
