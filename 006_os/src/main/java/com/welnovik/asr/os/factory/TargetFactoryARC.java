/*
 * Supplies the ARC target's tool objects: each of the four methods constructs a fresh ARC-specific
 * instance per call and keeps no state, so callers own whatever they receive.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.arc.ArchPropertiesARC;
import com.welnovik.asr.os.generator.arc.OsGenManagerARC;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.arc.ObjectCreatorARC;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.arc.ValidatorCreatorARC;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryARC extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      return new ValidatorCreatorARC();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // The model and message router are handed straight to the new properties object; nothing is
      // validated or cached here.
      return new ArchPropertiesARC(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorARC();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Context and router pass unchanged into the ARC generator manager, which is built anew on
      // every call.
      return new OsGenManagerARC(context, msgRouter);
   }

}
