/*
 * Base class for validators of single OS configuration containers, together with shared checks
 * that subclasses call. The final validate method stores the reporter, the model and the model's
 * router in fields, then runs the core, architecture and derivative hooks in that order; each hook
 * is empty here. The helpers report through those fields, so they only work after validate has set
 * them. The helpers check container names, application references and single ownership of an
 * element by an application.
 */
package com.welnovik.asr.os.validator;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.ApplicationList;
import com.welnovik.asr.os.model.OsModel;
import com.welnovik.asr.validation.IValidationProblemsReporter;

import java.util.List;

public abstract class OsObjectValidator {

  protected IValidationProblemsReporter m_problemsCollector = null;
  protected OsModel m_osModel = null;
  protected MessageRouter m_messageRouter = null;

  /**
   * Declared final so every subclass gets the same field set-up before its hooks run.
   */
  protected final void validate(final IGBaseObject p_element, final OsModel p_osModel,
      final IValidationProblemsReporter p_problemsCollector) {
    m_problemsCollector = p_problemsCollector;
    m_osModel = p_osModel;
    m_messageRouter = m_osModel.getMessageRouter();

    this.validateCoreConstraints(p_element);
    this.validateArchitectureConstraints(p_element);
    this.validateDerivativeConstraints(p_element);
  }

  /**
   * Runs the name checks first, then checks each accessing-application name against the model's
   * applications.
   */
  protected void validateCommonConstraints(final IGBaseObject p_element, final AbstractOsElement osElement) {
    this.checkName(p_element, osElement);
    this.checkForInvalidAccessingApplication(p_element, osElement);
  }

  private void checkForInvalidAccessingApplication(final IGBaseObject p_element, final AbstractOsElement osElement) {
    List<String> configAccessingApplications = osElement.getConfigAccessingApplications();
    // A null or empty list of accessing applications means there is nothing to check.
    if (configAccessingApplications != null && !configAccessingApplications.isEmpty()) {
      for (String appName : configAccessingApplications) {
        // The name is looked up in the model's application list. Every name that is not found
        // produces its own invalid-reference message, so a missing name that is listed twice is
        // reported twice.
        Application newApp = m_osModel.getAllApplications().get(appName);
        if (newApp == null) {
          m_messageRouter.addMessage(
              m_problemsCollector,
              p_element,
              OsGeneratorStatusMessages.GENERAL_INVALID_REFERENCE(osElement.getElementTypeName(), osElement.getName(),
                  "Application", appName));
        }
      }
    }
  }

  /**
   * checks identifier (C identifier and reserved OS_ prefix for non-internal elements)
   *
   * @param osElement
   */
  protected void checkName(final IGBaseObject p_element, final AbstractOsElement osElement) {
    // The element must be an IGConfContainer; any other type makes this cast throw.
    String name = ((IGConfContainer) p_element).getShortName();
    String elementTypeName = osElement.getElementTypeName();

    this.checkValidIdentifier(p_element, name, elementTypeName);

    // The prefix test ignores case, so "Os_Task1" is flagged unless the element is internal. A
    // null name skips this test and is reported by checkValidIdentifier as empty.
    if (name != null && name.toUpperCase().startsWith("OS_") && !osElement.isInternal()) {
      m_messageRouter.addMessage(m_problemsCollector, p_element,
          OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_OS(elementTypeName, name));
    }
  }

  /**
   * checks identifier (validates C - identifier, is not null or empty, etc.)
   *
   * @param name
   * @param elementTypeName
   */
  protected void checkValidIdentifier(final IGBaseObject p_element, final String name, final String elementTypeName) {
    // An empty name is reported as empty and skips the C-identifier test, which would otherwise
    // accept an empty string.
    if (name == null || name.isEmpty()) {
      m_messageRouter.addMessage(m_problemsCollector, p_element,
          OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_EMPTY(elementTypeName));
    } else if (!this.checkC(name)) {
      m_messageRouter.addMessage(m_problemsCollector, p_element,
          OsGeneratorStatusMessages.GENERAL_INVALID_IDENTIFIER_C(elementTypeName, name));
    }
  }

  /**
   * Counts the applications whose reference list for this element's type contains the element's
   * name. A problem is raised only when more than one application references it; zero or one
   * produces no message.
   */
  protected void checkOwningApplication(final IGConfContainer container, final AbstractOsElement osElement) {
    int ownedAppCount = 0;
    Application owningApp = null;
    ApplicationList apps = m_osModel.getAllApplications();
    if (apps != null) {
      for (Application application : apps) {
        // The uppercased type name must match an ElementType constant; for example, "Task" maps to
        // TASK. Any other type name makes valueOf throw.
        ElementType elementType = ElementType.valueOf(osElement.getElementTypeName().toUpperCase());
        List<String> references = elementType.getReferences(application);
        if (references != null && references.contains(osElement.getName())) {
          ownedAppCount++;
          owningApp = application;
        }
      }
    }

    if (ownedAppCount > 1) {
      OsGeneratorStatusMessages status =
          OsGeneratorStatusMessages.APP_ALREADY_OWNED(owningApp.getName(), osElement.getName());
      m_messageRouter.addMessage(m_problemsCollector, container, status);
    }
  }

  protected void validateCoreConstraints(final IGBaseObject p_element) {
    // no restrictions for core constraints, allow for customer specific extensions
  }

  protected void validateArchitectureConstraints(final IGBaseObject p_element) {
    // no restrictions for architecture constraints, allow for customer specific extensions
  }

  protected void validateDerivativeConstraints(final IGBaseObject p_element) {
    // no restrictions for derivative constraints, allow for customer specific extensions
  }

  /**
   * Two objects count as equivalent when the element's stored config equals the container. An
   * element with no config never matches.
   */
  protected boolean isEquivalentOsObject(final IGConfContainer p_confContainer,
      final AbstractOsElement p_abstractOsElement) {
    if (p_abstractOsElement.getConfig() != null) {
      return p_abstractOsElement.getConfig().equals(p_confContainer);
    } else {
      return false;
    }
  }

  /**
   * Accepts names whose characters are all letters or underscores, and accepts digits everywhere
   * except the first position. For example, "_a1" passes, "1a" fails at index 0, and "a-b" fails
   * at '-'. Character.isLetter also accepts non-ASCII letters.
   */
  private final boolean checkC(final String name) {
    for (int i = 0; i < name.length(); i++) {
      final char c = name.charAt(i);
      if (c != '_' && Character.isLetter(c) == false) {
        if (i <= 0 || Character.isDigit(c) == false) {
          return false;
        }
      }
    }
    return true;
  }

  // element types an application can own, with their reference lists
  private static enum ElementType {
    TASK {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigTaskRefs();
      }
    },
    ISR {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigInterruptRefs();
      }
    },
    COUNTER {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigCounterRefs();
      }
    },
    ALARM {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigAlarmRefs();
      }
    },
    SCHEDULETABLE {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigScheduleTableRefs();
      }
    },
    RESOURCE {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigResourceRefs();
      }
    },
    MKMEMORYREGION {
      @Override
      public List<String> getReferences(final Application application) {
        return application.getConfigMemoryRegionRefs();
      }
    };

    public abstract List<String> getReferences(final Application application);
  }

}
