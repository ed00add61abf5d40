/*
 * Creates the RH850 tool objects selected for the name "rh850": RH850-specific architecture
 * properties, object creator and generator manager, but the base validator creator. Every call
 * builds a new object and no state is kept.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.rh850.ArchPropertiesRH850;
import com.welnovik.asr.os.generator.rh850.OsGenManagerRH850;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.rh850.ObjectCreatorRH850;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryRH850 extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      // A base ValidatorCreator, not a subclass, the same as the NEWARCH fallback.
      return new ValidatorCreator();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // Model and router pass unchanged into ArchPropertiesRH850.
      return new ArchPropertiesRH850(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorRH850();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Builds a new RH850 generator manager from the context and router each time.
      return new OsGenManagerRH850(context, msgRouter);
   }
}
