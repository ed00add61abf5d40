package com.welnovik.asr.os.validator;

import com.welnovik.asr.os.validator.elements.OsAlarmListValidator;
import com.welnovik.asr.os.validator.elements.OsAlarmValidator;
import com.welnovik.asr.os.validator.elements.OsAppModeValidator;
import com.welnovik.asr.os.validator.elements.OsApplicationListValidator;
import com.welnovik.asr.os.validator.elements.OsApplicationValidator;
import com.welnovik.asr.os.validator.elements.OsCounterListValidator;
import com.welnovik.asr.os.validator.elements.OsCounterValidator;
import com.welnovik.asr.os.validator.elements.OsEventValidator;
import com.welnovik.asr.os.validator.elements.OsIocNGCommunicationValidator;
import com.welnovik.asr.os.validator.elements.OsIocValidator;
import com.welnovik.asr.os.validator.elements.OsIsrValidator;
import com.welnovik.asr.os.validator.elements.OsMicrokernelValidator;
import com.welnovik.asr.os.validator.elements.OsMkMemoryRegionValidator;
import com.welnovik.asr.os.validator.elements.OsOSValidator;
import com.welnovik.asr.os.validator.elements.OsOptimizeValidator;
import com.welnovik.asr.os.validator.elements.OsResourceValidator;
import com.welnovik.asr.os.validator.elements.OsScheduleTableValidator;
import com.welnovik.asr.os.validator.elements.OsSpinlockValidator;
import com.welnovik.asr.os.validator.elements.OsTaskValidator;

/**
 * Supplies one fresh validator instance per call, with one method for each element validator and
 * for the three list validators. The launcher uses the list creators for the module and the
 * element creators for containers, selected by definition name. Because the methods are public and
 * not final, a subclass can return different validator classes. Each validator keeps its reporter
 * and model in fields set during validate, so a fresh instance per call keeps those fields from
 * being shared between validations.
 */
public class ValidatorCreator {

  public OsApplicationValidator createApplicationValidator() {
    return new OsApplicationValidator();
  }

  public OsAppModeValidator createAppModeValidator() {
    return new OsAppModeValidator();
  }

  public OsTaskValidator createTaskValidator() {
    return new OsTaskValidator();
  }

  /**
   * The launcher calls this for the module, before the counter-list and alarm-list validators.
   */
  public OsApplicationListValidator createApplicationListValidator() {
    return new OsApplicationListValidator();
  }

  public OsIsrValidator createIsrValidator() {
    return new OsIsrValidator();
  }

  public OsResourceValidator createResourceValidator() {
    return new OsResourceValidator();
  }

  public OsScheduleTableValidator createScheduleTableValidator() {
    return new OsScheduleTableValidator();
  }

  public OsSpinlockValidator createSpinlockValidator() {
    return new OsSpinlockValidator();
  }

  public OsCounterValidator createCounterValidator() {
    return new OsCounterValidator();
  }

  public OsCounterListValidator createCounterListValidator() {
    return new OsCounterListValidator();
  }

  public OsAlarmValidator createAlarmValidator() {
    return new OsAlarmValidator();
  }

  public OsEventValidator createEventValidator() {
    return new OsEventValidator();
  }

  public OsMicrokernelValidator createMicroKernelValidator() {
    return new OsMicrokernelValidator();
  }

  public OsMkMemoryRegionValidator createMkMemoryRegionValidator() {
    return new OsMkMemoryRegionValidator();
  }

  public OsOSValidator createOsOSValidator() {
    return new OsOSValidator();
  }

  /**
   * The launcher uses this for OSAUTOSARCUSTOMIZATION containers.
   */
  public OsOptimizeValidator createOsOptimizeValidator() {
    return new OsOptimizeValidator();
  }

  public OsAlarmListValidator createAlarmListValidator() {
    return new OsAlarmListValidator();
  }

  /**
   * The launcher uses this for OSIOCCOMMUNICATION containers, and it returns an
   * OsIocNGCommunicationValidator.
   */
  public OsIocNGCommunicationValidator createOsIocCommunicationValidator() {
    return new OsIocNGCommunicationValidator();
  }

  public OsIocValidator createOsIocValidator() {
    return new OsIocValidator();
  }
}
