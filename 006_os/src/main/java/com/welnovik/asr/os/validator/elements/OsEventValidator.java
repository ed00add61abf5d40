/*
 * Checks one configured OS event against the generator's model: that its name is valid, that a
 * configured mask is positive, that some task references it, and that its mask shares no bits with
 * other events of the tasks that reference it. The container is first resolved to its model Event,
 * and when nothing matches, no check runs. Problems go through the inherited message router into
 * the problems collector, some attached to the OsEventMask parameter.
 */
package com.welnovik.asr.os.validator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.Task;
import com.welnovik.asr.os.model.ModelUtils;
import com.welnovik.asr.os.validator.OsObjectValidator;

import java.util.List;

/**
 * Validator for events.
 */
public class OsEventValidator extends OsObjectValidator {

  /** {@inheritDoc}. */
  @Override
  protected void validateCoreConstraints(IGBaseObject moduleBaseObject) {
    Event event = getOsEvent(moduleBaseObject);
    if (event != null) {
      checkName(moduleBaseObject, event);
      checkEventMask(event, moduleBaseObject);
      checkEventUnused(event, moduleBaseObject);
      checkEventOverlappingMask(event, moduleBaseObject);
    }
  }

  /** Reports a configured event mask that is not positive. */
  private void checkEventMask(Event event, IGBaseObject moduleBaseObject) {
    if (event.isEventMaskAvailable() && event.getMask() <= 0) {
      IGBaseObject eventMaskParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
          "OsEventMask");
      m_messageRouter.addMessage(m_problemsCollector, eventMaskParameter,
          OsGeneratorStatusMessages.EVENT_MASK_ZERO(event.getName()));
    }
  }

  /** Reports an event that no task references. */
  private void checkEventUnused(Event event, IGBaseObject moduleBaseObject) {
    boolean eventUsed = false;

    for (Task task : m_osModel.getAllTasks()) {
      // References are matched by event name, and the first referencing task ends the search.
      if (task.getConfigEventRefs() != null && task.getConfigEventRefs().contains(event.getName())) {
        eventUsed = true;
        break;

      }
    }

    if (!eventUsed) {
      m_messageRouter.addMessage(m_problemsCollector, moduleBaseObject,
          OsGeneratorStatusMessages.EVENT_NOT_USED(event.getName()));
    }
  }

  /** Reports events of the same task whose masks share bits. */
  private void checkEventOverlappingMask(Event event, IGBaseObject moduleBaseObject) {
    for (Task task : m_osModel.getAllTasks()) {
      List<String> taskEventRefs = task.getConfigEventRefs();
      // Masks 0x3 and 0x2 share bit 1 and count as overlapping; a pair is reported once for each
      // task that references both events, so the same pair can appear several times.
      if (taskEventRefs != null && taskEventRefs.contains(event.getName())) {
        for (String eventUsedInTask : taskEventRefs) {
          // An event name that is referenced but missing from the model yields null and is skipped
          // here.
          Event taskEvent = m_osModel.getAllEvents().get(eventUsedInTask);
          // The identity comparison skips the event being validated.
          if (taskEvent != null && taskEvent != event && (taskEvent.getMask() & event.getMask()) != 0) {
            IGBaseObject eventMaskParameter = ModelUtils.getParameterWithName((IGConfContainer) moduleBaseObject,
                "OsEventMask");
            m_messageRouter.addMessage(m_problemsCollector, eventMaskParameter,
                OsGeneratorStatusMessages.EVENT_OVERLAPPING_MASK(event.getName(), taskEvent.getName()));
          }
        }
      }
    }
  }

  /** Returns the event of the model that matches the given container, or null. */
  private Event getOsEvent(IGBaseObject moduleBaseObject) {
    // The linear scan returns the first equivalent event, or null when there is none.
    IGConfContainer eventContainer = (IGConfContainer) moduleBaseObject;

    for (Event event : m_osModel.getAllEvents()) {
      if (isEquivalentOsObject(eventContainer, event)) {
        return event;
      }
    }

    return null;
  }
}
