/*
 * Base class for validators that check a whole list of OS elements from the root module. validate
 * stores the reporter, the model and the model's message router into the fields, then hands
 * control to the subclass's validateCoreConstraints.
 */
package com.welnovik.asr.os.validator;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.OsModel;
import com.welnovik.asr.validation.IValidationProblemsReporter;

public abstract class OsObjectListValidator {

  protected IValidationProblemsReporter m_problemsCollector = null;
  protected OsModel m_osModel = null;
  protected MessageRouter m_messageRouter = null;

  /**
   * The fields must be set before the hook runs, because subclasses report through them.
   */
  protected void validate(final IGBaseObject p_rootModule, final OsModel os,
      final IValidationProblemsReporter p_problemsCollector) {

    m_problemsCollector = p_problemsCollector;
    m_osModel = os;
    m_messageRouter = m_osModel.getMessageRouter();

    this.validateCoreConstraints(p_rootModule);

  }

  protected abstract void validateCoreConstraints(final IGBaseObject p_rootModule);
}
