/*
 * Builds the CORTEXM tool objects used when the target name lower-cases to "cortexm"; the four
 * methods are independent, stateless, and each constructs a new CORTEXM-specific object per call.
 */
package com.welnovik.asr.os.factory;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.OsGenManager;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.cortexm.ArchPropertiesCORTEXM;
import com.welnovik.asr.os.generator.cortexm.OsGenManagerCORTEXM;
import com.welnovik.asr.os.model.ObjectCreator;
import com.welnovik.asr.os.model.cortexm.ObjectCreatorCORTEXM;
import com.welnovik.asr.os.validator.ValidatorCreator;
import com.welnovik.asr.os.validator.cortexm.ValidatorCreatorCORTEXM;
import com.welnovik.asr.outputframework.generator.GeneratorContext;

public class TargetFactoryCORTEXM extends TargetFactory {

   /**
    * {@inheritDoc}
    */
   @Override
   public ValidatorCreator getCcValidatorCreator() {
      // Returns a CORTEXM-specific subclass of ValidatorCreator, freshly created per call.
      return new ValidatorCreatorCORTEXM();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public IArchProperties getArchProperties(IGConfModule ecucModel, MessageRouter messagesRouter) {
      // The ecuc model and message router are passed unchanged to the CORTEXM properties object.
      return new ArchPropertiesCORTEXM(ecucModel, messagesRouter);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public ObjectCreator getOsObjectCreator() {
      return new ObjectCreatorCORTEXM();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public OsGenManager getOsGenManager(GeneratorContext context, MessageRouter msgRouter) {
      // Creates a new CORTEXM generator manager around the given context and router each time.
      return new OsGenManagerCORTEXM(context, msgRouter);
   }
}
