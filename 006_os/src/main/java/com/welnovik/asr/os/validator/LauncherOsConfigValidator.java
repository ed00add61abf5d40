/*
 * Checks an OS configuration by dispatching to per-element validators, and is registered through
 * the validation rule interface. When the element is the OS module, it rebuilds the shared OsModel
 * from that module. It then runs the application-list, counter-list and alarm-list validators.
 * When the element is a container, it reuses the shared model and picks one validator from the
 * container definition's short name. Validators come from the creator held by the model's target
 * factory, and problems go to the reporter through the model's message router. Containers are
 * accepted only after the model is set up, so the module must be validated before its containers.
 */
package com.welnovik.asr.os.validator;

import com.welnovik.asr.errorhandling.errorlog.LogManager;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.model.OsModel;
import com.welnovik.asr.os.validator.elements.OsAlarmListValidator;
import com.welnovik.asr.os.validator.elements.OsApplicationListValidator;
import com.welnovik.asr.os.validator.elements.OsCounterListValidator;
import com.welnovik.asr.os.validator.utils.ValidationUtils;
import com.welnovik.asr.validation.IValidationProblemsReporter;
import com.welnovik.asr.validation.IValidationRule;

public class LauncherOsConfigValidator implements IValidationRule {

  @Override
  public boolean canValidateObject(final IGBaseObject p_element) {
    boolean canValidate = false;
    // A module is accepted unconditionally, because its validation is what builds the shared
    // model.
    if (ModelUtils.isOsModule(p_element)) {// is Os Module
      canValidate = true;
    } else if (ModelUtils.isOsContainer(p_element)) {// is OsContainer
      OsModel osModel = OsModel.getInstance();

      // A container is accepted only when the shared model reports that it is set up; otherwise
      // the container validators would run against an empty model.
      canValidate = osModel.isModelSetup();
    }

    return canValidate;
  }

  @Override
  public void validateObject(final IGBaseObject p_element, final IValidationProblemsReporter p_problemsCollector) {
    try {
      if (ModelUtils.isOsModule(p_element)) {

        // The shared instance is cleared before it is fetched and set up from this module.
        // Containers validated later read this same instance through getInstance.
        OsModel.clearInstance();
        OsModel osModel = OsModel.getInstance();

        LogManager.get().info("Executing OsValidator.");

        osModel.setUpModel((IGConfModule) p_element);

        // The creator comes from the model's target factory, so the validator classes used below
        // depend on the configured target.
        ValidatorCreator targetCcValidatorCreator = osModel.getTargetFactory().getCcValidatorCreator();

        // application list
        OsApplicationListValidator applicationListValidator = targetCcValidatorCreator.createApplicationListValidator();
        applicationListValidator.validate(p_element, osModel, p_problemsCollector);

        // counter list
        OsCounterListValidator counterListValidator = targetCcValidatorCreator.createCounterListValidator();
        counterListValidator.validate(p_element, osModel, p_problemsCollector);

        // alarm list
        OsAlarmListValidator alarmListValidator = targetCcValidatorCreator.createAlarmListValidator();
        alarmListValidator.validate(p_element, osModel, p_problemsCollector);

      } else if ((p_element instanceof IGConfContainer) && ((IGConfContainer) p_element).getDefinition() != null) {// Os object

        OsModel osModel = OsModel.getInstance();

        ValidatorCreator targetCcValidatorCreator = osModel.getTargetFactory().getCcValidatorCreator();

        OsObjectValidator validator = null;

        // The uppercased definition short name must match an OsValidationType constant exactly;
        // for example, "OsTask" becomes "OSTASK". A name with no matching constant makes valueOf
        // throw IllegalArgumentException, which the catch below reports as an aborted validation.
        String osElementDefName = ((IGConfContainer) p_element).getDefinition().getShortName().toUpperCase();
        ValidationUtils.OsValidationType osElementValidationType = ValidationUtils.OsValidationType.valueOf(osElementDefName);
        switch (osElementValidationType) {
          case OSAPPLICATION:
            validator = targetCcValidatorCreator.createApplicationValidator();
            break;
          case OSAPPMODE:
            validator = targetCcValidatorCreator.createAppModeValidator();
            break;
          case OSTASK:
            validator = targetCcValidatorCreator.createTaskValidator();
            break;
          case OSISR:
            validator = targetCcValidatorCreator.createIsrValidator();
            break;
          case OSRESOURCE:
            validator = targetCcValidatorCreator.createResourceValidator();
            break;
          case OSSCHEDULETABLE:
            validator = targetCcValidatorCreator.createScheduleTableValidator();
            break;
          case OSSPINLOCK:
            validator = targetCcValidatorCreator.createSpinlockValidator();
            break;
          case OSALARM:
            validator = targetCcValidatorCreator.createAlarmValidator();
            break;
          case OSCOUNTER:
            validator = targetCcValidatorCreator.createCounterValidator();
            break;
          case OSEVENT:
            validator = targetCcValidatorCreator.createEventValidator();
            break;

          case OSMICROKERNEL:
            validator = targetCcValidatorCreator.createMicroKernelValidator();
            break;

          case MKMEMORYREGION:
            validator = targetCcValidatorCreator.createMkMemoryRegionValidator();
            break;

          case OSOS:
            validator = targetCcValidatorCreator.createOsOSValidator();
            break;
            
          case OSAUTOSARCUSTOMIZATION:
            validator = targetCcValidatorCreator.createOsOptimizeValidator();
            break;

          case OSIOCCOMMUNICATION:
            validator = targetCcValidatorCreator.createOsIocCommunicationValidator();
            break;

          case OSIOC:
            validator = targetCcValidatorCreator.createOsIocValidator();
            break;

          // Reached for OsValidationType constants that have no case above. The problem is
          // reported against the element, and validator stays null, so nothing further runs.
          default:
            OsGeneratorStatusMessages status =
                OsGeneratorStatusMessages.GENERATOR_START_FAILED("The OsValidator is not supposed to validate: "
                    + osElementValidationType.name());
            osModel.getMessageRouter().addMessage(p_problemsCollector, p_element, status);
            break;
        }

        // The validator is null only when the default branch ran, or when the creator returned
        // null.
        if (validator != null) {
          validator.validate(p_element, osModel, p_problemsCollector);
        }
      }
    } catch (Exception exception) {
      // Any exception from set-up, dispatch or a validator ends up here. Its message, which may be
      // null, becomes a VALIDATION_ABORTED problem on the element.
      MessageRouter
          .getInstance()
          .addMessage(p_problemsCollector, p_element,
              OsGeneratorStatusMessages.VALIDATION_ABORTED(exception.getMessage()));

      // The shared model is discarded after a failure, so later containers are not checked against
      // a partly built model.
      OsModel.clearInstance();
    }
  }

}
