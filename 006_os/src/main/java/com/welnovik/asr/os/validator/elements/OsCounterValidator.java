/*
 * Checks one configured OS counter container against the generator's counter model and the
 * architecture properties, and reports each violation through the shared message router into the
 * problems collector instead of throwing. validateCoreConstraints first resolves the container to
 * its model Counter by scanning all counters; when none matches, no check runs. The checks then
 * run in a fixed sequence, each independent of the others, and all read state inherited from
 * OsObjectValidator (m_osModel, m_messageRouter, m_problemsCollector). Many messages are attached
 * to the specific parameter looked up by name inside the container, so the report points at the
 * offending value, while the others attach to the container itself.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.elements.Alarm;
import com.welnovik.asr.os.generator.elements.Counter;
import com.welnovik.asr.os.generator.elements.ScheduleTable;
import com.welnovik.asr.os.generator.utils.Helpers;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

import java.util.Collection;

/**
 * Validator for counter.
 */
public class OsCounterValidator extends OsObjectValidator {

  /** {@inheritDoc}. */
  @Override
  protected void validateCoreConstraints(IGBaseObject moduleBaseObject) {
    // Null when no model counter is equivalent to this container, in which case this validator
    // reports nothing for it.
    Counter counter = getOsCounter(moduleBaseObject);
    if (counter != null) {
      validateCommonConstraints(moduleBaseObject, counter);

      checkTimeConstName(moduleBaseObject, counter);
      checkCounterMinMaxValues(moduleBaseObject, counter);
      checkCounterType(moduleBaseObject, counter);

      checkConfiguredSecondsPerTick(moduleBaseObject, counter);

      checkCounterDrivers(moduleBaseObject, counter);
      checkCounterInterruptLevel(moduleBaseObject, counter);
      checkCounterWrapValue(moduleBaseObject, counter);
      checkCounterPit(moduleBaseObject, counter);
      checkOsSupportForHwIncrementer(moduleBaseObject, counter);
      checkOsSupportForHwCounter(moduleBaseObject, counter);
      checkMkCounter(moduleBaseObject, counter);
      // The cast assumes the validated object is a configuration container, as getOsCounter
      // already does.
      checkOwningApplication((IGConfContainer) moduleBaseObject, counter);
      checkIfCounterTimerPresentInHardware(moduleBaseObject, counter);
    }
  }

  /**
   * Each time constant name must be a valid identifier, and a non-internal one must not start with
   * "OS_" in any letter case; for example a name "os_Tick" is reported, while an internal
   * "OS_TICK" is not.
   */
  private void checkTimeConstName(IGBaseObject moduleBaseObject, Counter osCounter) {
    if (!osCounter.getTimeConstants().isEmpty()) {
      Collection<Counter.TimeConstant> timeConstants = osCounter.getTimeConstants();
      for (Counter.TimeConstant timeConstant : timeConstants) {
        String elementTypeName = timeConstant.getElementTypeName();
        String timeConstantName = timeConstant.getName();
        checkValidIdentifier(moduleBaseObject, timeConstantName, elementTypeName);
        // toUpperCase makes the prefix test case-insensitive; a null name skips only this prefix
        // test, not the identifier check above.
        if (timeConstantName != null && timeConstantName.toUpperCase().startsWith("OS_") && !timeConstant.isInternal()) {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_OS(elementTypeName, timeConstantName));
        }
      }
    }
  }

  /**
   * Only counters with a hardware timer name are checked; when the architecture properties are
   * absent, only the identifier check runs.
   */
  private void checkIfCounterTimerPresentInHardware(IGBaseObject moduleBaseObject, Counter osCounter) {
    String timerName = osCounter.getHwTimerName();
    IArchProperties archProperties = m_osModel.getArchProperties();
    if (timerName != null) {
      checkValidIdentifier(moduleBaseObject, timerName, osCounter.getElementTypeName());
      if (archProperties != null && !archProperties.confDBhasTimer(timerName)) {
        m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
            OsGeneratorStatusMessages.COUNTER_TIMER_NOT_PRESENT(osCounter.getName(), timerName,
                archProperties.getConfDBCpu()));
      }
    }
  }

  /**
   * A counter's hardware incrementer must not be the timer of any hardware counter, and must not
   * be shared with another software counter.
   */
  private void checkCounterPit(IGBaseObject moduleBaseObject, Counter osCounter) {
    String hwIncrementerName = osCounter.getHwIncrementer();
    if (hwIncrementerName != null) {
      // One message is added for each hardware counter whose timer name equals the incrementer.
      for (Counter hwCounter : m_osModel.getAllCounters().getHwCounters()) {
        String hwTimerName = hwCounter.getHwTimerName();
        if (hwTimerName != null && hwTimerName.equals(hwIncrementerName)) {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject, OsGeneratorStatusMessages
              .COUNTER_PIT_IN_USE_BY_HWTIMER(osCounter.getName(),
                  m_osModel.getAllCounters().getByTimer(hwIncrementerName).getName()));
        }
      }
      for (Counter swCounter : m_osModel.getAllCounters().getSwCounters()) {
        // The identity comparison excludes the counter being validated; every other software
        // counter with the same incrementer adds a message, so two counters that share one each
        // report it when they are validated.
        if (swCounter != osCounter &&
            hwIncrementerName.equals(swCounter.getHwIncrementer())) {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.COUNTER_PIT_NOT_UNIQUE(osCounter.getName(), swCounter.getName()));
        }
      }
    }
  }

  /**
   * Only software counters driven by an incrementer are checked here; hardware counters go through
   * checkOsSupportForHwCounter.
   */
  private void checkOsSupportForHwIncrementer(IGBaseObject moduleBaseObject, Counter osCounter) {
    String hwIncrementerName = osCounter.getHwIncrementer();

    if (hwIncrementerName != null && osCounter.getType() == Counter.CounterType.SOFTWARE) {

      IArchProperties.TimerOsSupport supportedOs = osCounter.getTypeOfSupportedOsForUnderlyingHardware();

      // Microkernel counters accept MK, BOTH or MK_PRECEDENCE support and reject anything else,
      // including null.
      if (osCounter.isMkCounter()) {
        if (supportedOs != IArchProperties.TimerOsSupport.MK && supportedOs != IArchProperties.TimerOsSupport.BOTH &&
            supportedOs != IArchProperties.TimerOsSupport.MK_PRECEDENCE) {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.MK_UNSUPPORTED("OsHwModule", hwIncrementerName));
        }
      } else {

        // For other counters QMOS and BOTH pass unconditionally, while ACOS_ONLY and MK_PRECEDENCE
        // pass only when the model is not a microkernel; for example MK support never passes in
        // this branch.
        boolean allowed =
            supportedOs == IArchProperties.TimerOsSupport.QMOS
                || supportedOs == IArchProperties.TimerOsSupport.BOTH ||
                (supportedOs == IArchProperties.TimerOsSupport.ACOS_ONLY && !m_osModel.isMicroKernel()) ||
                (supportedOs == IArchProperties.TimerOsSupport.MK_PRECEDENCE && !m_osModel.isMicroKernel());
        if (!allowed) {
          // ACOS_ONLY gets its own message; every other rejected value, null included, is reported
          // as QMOS_UNSUPPORTED.
          if (supportedOs == IArchProperties.TimerOsSupport.ACOS_ONLY) {
            m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
                OsGeneratorStatusMessages.PURE_ACOS_ONLY("OsHwModule", hwIncrementerName));
          } else {
            m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
                OsGeneratorStatusMessages.QMOS_UNSUPPORTED("OsHwModule", hwIncrementerName));
          }
        }
      }
    }
  }

  /**
   * Applies the same acceptance rule as the non-microkernel branch above to hardware counters, but
   * names the counter and its timer instead of "OsHwModule".
   */
  private void checkOsSupportForHwCounter(IGBaseObject moduleBaseObject, Counter osCounter) {

    if (osCounter.getType() == Counter.CounterType.HARDWARE) {

      IArchProperties.TimerOsSupport supportedOs = osCounter.getTypeOfSupportedOsForUnderlyingHardware();

      boolean allowed =
          supportedOs == IArchProperties.TimerOsSupport.QMOS
              || supportedOs == IArchProperties.TimerOsSupport.BOTH ||
              (supportedOs == IArchProperties.TimerOsSupport.ACOS_ONLY && !m_osModel.isMicroKernel()) ||
              (supportedOs == IArchProperties.TimerOsSupport.MK_PRECEDENCE && !m_osModel.isMicroKernel());
      if (!allowed) {
        if (supportedOs == IArchProperties.TimerOsSupport.ACOS_ONLY) {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.PURE_ACOS_ONLY(osCounter.getName(),
                  osCounter.getHwTimerName()));
        } else {
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.QMOS_UNSUPPORTED(osCounter.getName(),
                  osCounter.getHwTimerName()));
        }
      }
    }
  }

  /**
   * Only hardware counters with a timer and available architecture properties are checked; the
   * maximum allowed value must reach the timer's wrap value, so a maximum of 65535 against a wrap
   * value of 65536 is reported on OsCounterMaxAllowedValue.
   */
  private void checkCounterWrapValue(IGBaseObject moduleBaseObject, Counter osCounter) {
    String hwTimerName = osCounter.getHwTimerName();
    if (hwTimerName != null && m_osModel.getArchProperties() != null) {
      // parameter index 9 of the timer entry holds its wrap value
      long hwTimerWrapValue = m_osModel.getArchProperties().getConfDBTimerParameterLong(hwTimerName,
          9);
      if (osCounter.getType() == Counter.CounterType.HARDWARE) {
        if (osCounter.getMaxAllowedValue() < hwTimerWrapValue) {
          IGBaseObject counterMaxAllowedValue = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
              "OsCounterMaxAllowedValue"
          );
          m_messageRouter.addMessage(m_problemsCollector, counterMaxAllowedValue,
              OsGeneratorStatusMessages.COUNTER_MAXVALUE_BELOW_WRAPVALUE(osCounter.getName(),
                  "OsCounterMaxAllowedValue",
                  hwTimerWrapValue, hwTimerName));
        }
      }
    }
  }

  /**
   * A hardware counter that has a timer but no interrupt level is reported on the
   * architecture-specific level parameter.
   */
  private void checkCounterInterruptLevel(IGBaseObject moduleBaseObject, Counter osCounter) {
    if (osCounter.getType().equals(Counter.CounterType.HARDWARE)) {
      if (osCounter.isCounterTimerAvailable() && !osCounter.isCounterLevelAvailable()) {
        // The name is built from the architecture name, so an architecture named "Abc" gives
        // "OsAbcIrqLevel"; this line requires the architecture properties to be present.
        String counterLevelParameterName =
            "Os" + m_osModel.getArchProperties().getConfArchName() + "IrqLevel";

        IGBaseObject counterLevelParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
            counterLevelParameterName);
        m_messageRouter.addMessage(m_problemsCollector, counterLevelParameter,
            OsGeneratorStatusMessages.COUNTER_HW_NO_LEVEL(osCounter.getName()));
      }
    }
  }

  /**
   * Only counters that have an OsDriver sub-container are checked here.
   */
  private void checkCounterDrivers(IGBaseObject moduleBaseObject, Counter osCounter) {
    /* create driver specific checks */
    if (osCounter.isCounterDriverAvailable()) {
      // Only the first OsDriver container is examined; any further ones are ignored.
      IGConfContainer counterDriverCtr = osCounter.getConfig().getContainerByDef("OsDriver").get(0);
      String hwIncrementerName = osCounter.getHwIncrementer();

      // An incrementer must be a timer known to the architecture database, and only when it is
      // known are its interrupt vector and tick period checked.
      if (osCounter.isCounterIncrementerAvailable(counterDriverCtr)) {
        if (!m_osModel.getArchProperties().confDBhasTimer(hwIncrementerName)) {
          IGBaseObject counterIncrementer = ModelUtils.getParameterWithName(counterDriverCtr,
              "OsHwIncrementer");
          m_messageRouter.addMessage(m_problemsCollector, counterIncrementer,
              OsGeneratorStatusMessages
                  .COUNTER_PIT_NOT_PRESENT(osCounter.getName(), hwIncrementerName,
                      m_osModel.getArchProperties().getConfDBCpu()));

        } else {
          if (osCounter.getHwIncrementerIntVector() == null) {
            m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
                OsGeneratorStatusMessages.COUNTER_VECTOR_NOT_PRESENT(osCounter.getName(),
                    osCounter.getHwIncrementer(),
                    m_osModel.getArchProperties().getConfDBCpu()));
          }
          // A nanoseconds-per-tick value of zero or below means no usable period, and it is
          // reported on OsSecondsPerTick.
          if (osCounter.getNsPerTick() <= 0) {
            IGBaseObject secsPerTickParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
                "OsSecondsPerTick");
            m_messageRouter.addMessage(m_problemsCollector, secsPerTickParameter,
                OsGeneratorStatusMessages.COUNTER_PIT_NO_PERIOD(osCounter.getName(),
                    hwIncrementerName));
          }
        }
      }

      // Independent of the incrementer checks above, any driver on a counter that is not software
      // is reported.
      if (osCounter.getType() != Counter.CounterType.SOFTWARE) {
        /* only software counter can use OsDriver */
        IGBaseObject counterTypeParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
            "OsCounterType");

        m_messageRouter.addMessage(m_problemsCollector, counterTypeParameter,
            OsGeneratorStatusMessages.COUNTER_TYPE_NOT_SOFTWARE(osCounter.getName()));
      }
    }
  }

  /**
   * Shifting the configured seconds-per-tick string nine decimal places gives nanoseconds:
   * "0.001" becomes "1000000", but "0.0000000005" keeps a point and is too fine.
   */
  private void checkConfiguredSecondsPerTick(IGBaseObject moduleBaseObject, Counter osCounter) {
    String secondsPerTick = osCounter.getConfigSecondsPerTick();
    // The parameter is looked up before the null test so that both messages below can point at it.
    IGBaseObject secsPerTickParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
        "OsSecondsPerTick");

    if (secondsPerTick != null) {
      String nsPerTick = Helpers.shiftDecimal(secondsPerTick, 9);
      // a remaining decimal point means the value is finer than one nanosecond
      int decimalPoint = nsPerTick.indexOf('.');
      if (decimalPoint != -1) {
        m_messageRouter.addMessage(m_problemsCollector, secsPerTickParameter,
            OsGeneratorStatusMessages.COUNTER_RESOLUTION_EXCEEDED(osCounter.getName()));
      }
    } else if (!osCounter.getTimeConstants().isEmpty() && osCounter.getType() == Counter.CounterType.SOFTWARE) {
      // A software counter that has time constants but no seconds-per-tick value is reported;
      // hardware counters and counters without time constants pass this check.
      m_messageRouter.addMessage(m_problemsCollector, secsPerTickParameter,
          OsGeneratorStatusMessages.COUNTER_SECONDSPERTICK_NOT_PRESENT(osCounter.getName(),
              "OsSecondsPerTick"));
    }
  }

  /**
   * The raw configured string is compared, and only the exact upper-case "HARDWARE" or "SOFTWARE"
   * pass, so "hardware" is reported; a null value is not handled here.
   */
  private void checkCounterType(IGBaseObject moduleBaseObject, Counter osCounter) {
    String counterType = osCounter.getConfigType();

    if (!counterType.equals("HARDWARE") && !counterType.equals("SOFTWARE")) {

      IGBaseObject counterTypeParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
          "OsCounterType");
      m_messageRouter.addMessage(m_problemsCollector, counterTypeParameter,
          OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsCounterType", counterType));
    }
  }

  /**
   * Each of the three values must lie in 1..counterMaxTick from the architecture properties; with
   * a maximum tick of 65535, a min cycle of 0 or of 70000 is reported, and the message states the
   * allowed range. The checks are independent, so up to three messages can result.
   */
  private void checkCounterMinMaxValues(IGBaseObject moduleBaseObject, Counter osCounter) {
    IArchProperties archProperties = m_osModel.getArchProperties();

    long counterMaxTick = archProperties.getCounterMaxTick();

    long maxAllowedValue = osCounter.getMaxAllowedValue();
    if (maxAllowedValue < 1 || maxAllowedValue > counterMaxTick) {
      IGBaseObject counterMaxAllowedValueParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
          "OsCounterMaxAllowedValue");
      m_messageRouter.addMessage(m_problemsCollector, counterMaxAllowedValueParameter,
          OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsCounterMaxAllowedValue",
              "1 <= OsCounterMaxAllowedValue <= " + counterMaxTick));
    }

    long counterMinCycle = osCounter.getMinCycle();
    if (counterMinCycle < 1 || counterMinCycle > counterMaxTick) {
      IGBaseObject counterMinCycleParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
          "OsCounterMinCycle");
      m_messageRouter.addMessage(m_problemsCollector, counterMinCycleParameter,
          OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsCounterMinCycle",
              "1 <= OsCounterMinCycle <= " + counterMaxTick));
    }
    long counterTicksPerBase = osCounter.getTicksPerBase();
    if (counterTicksPerBase < 1 || counterTicksPerBase > counterMaxTick) {

      IGBaseObject counterTicksParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
          "OsCounterTicksPerBase");
      m_messageRouter.addMessage(m_problemsCollector, counterTicksParameter,
          OsGeneratorStatusMessages.GENERAL_INVALID_PARAMETER("OsCounterTicksPerBase",
              "1 <= OsCounterTicksPerBase <= " + counterMaxTick));
    }
  }

  /**
   * A microkernel counter must be used by exactly one alarm or schedule table; in addition, each
   * alarm that references it gets its own message.
   */
  private void checkMkCounter(IGBaseObject moduleBaseObject, Counter osCounter) {
    if (osCounter.isMkCounter()) {
      int counterUsingElements = 0;

      for (Alarm alarm : m_osModel.getAllAlarms()) {
        if (alarm.getConfigCounterRef() != null && alarm.getConfigCounterRef().equals(osCounter.getName())) {
          counterUsingElements++;
          m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
              OsGeneratorStatusMessages.MK_TICKER_ALARM(osCounter.getName(), alarm.getName()));
        }
      }
      for (ScheduleTable scheduleTable : m_osModel.getAllScheduleTables()) {
        // Schedule tables count toward the total but add no message of their own.
        if (scheduleTable.getConfigCounterRef() != null && scheduleTable.getConfigCounterRef().contains(osCounter.getName())) {
          counterUsingElements++;
        }
      }
      if (counterUsingElements == 0) {
        m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
            OsGeneratorStatusMessages.MK_TICKER_NO_REFERENCES(osCounter.getName()));
      } else if (counterUsingElements > 1) {
        m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
            OsGeneratorStatusMessages.MK_TICKER_TOO_MANY_REFERENCES(osCounter.getName()));
      }

      // 1024 * 1024 * 1024 is 1073741824, which still fits in int arithmetic; any larger maximum
      // is reported.
      if (osCounter.getMaxAllowedValue() > 1024 * 1024 * 1024) {
        IGBaseObject counterMaxAllowedValue = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
            "OsCounterMaxAllowedValue");
        m_messageRouter.addMessage(m_problemsCollector, counterMaxAllowedValue,
            OsGeneratorStatusMessages.MK_TICKER_MAXALLOWEDVALUE_TOOLARGE(osCounter.getName(),
                osCounter.getMaxAllowedValue()));
      }
    }
  }

  /** Returns the counter of the model that matches the given container, or null. */
  protected Counter getOsCounter(IGBaseObject moduleBaseObject) {
    // The cast assumes a configuration container; the linear scan returns the first equivalent
    // counter.
    IGConfContainer counterContainer = (IGConfContainer) moduleBaseObject;

    for (Counter counter : m_osModel.getAllCounters()) {
      if (isEquivalentOsObject(counterContainer, counter)) {
        return counter;
      }
    }

    return null;
  }
}
