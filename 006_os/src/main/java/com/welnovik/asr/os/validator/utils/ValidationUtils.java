package com.welnovik.asr.os.validator.utils;

import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.elements.Application;
import com.welnovik.asr.os.generator.elements.ApplicationList;
import com.welnovik.asr.os.model.OsModel;

import java.util.List;

public class ValidationUtils {

    public enum OsValidationType {
        OSAPPLICATION, OSAPPMODE, OSTASK, OSISR, OSRESOURCE, OSSCHEDULETABLE, OSSPINLOCK, OSALARM, OSCOUNTER, OSEVENT, OSMICROKERNEL, MKMEMORYREGION, OSOS, OSAUTOSARCUSTOMIZATION, OSIOCCOMMUNICATION, OSIOC;
    }

    /**
     * @brief Returns the scalability class
     *
     *        This method returns the configured scalability class. If no scalability class is configured (-1),
     *        the scalability class calculated from the OS configuration is returned instead.
     *
     * @param osModel OsModel object providing the general OS configuration
     *
     * @return Configured or calculated scalability class
     */
    public static int calculateSCFromOsConfig(final OsModel osModel) {
        // A configured value of -1 means "not set". For example, configured -1 with a calculated 3
        // gives 3, while configured 2 gives 2 whatever is calculated.
        int actScalabilityClass = osModel.getOsConfig().calcScalabilityClass();
        int confScalabilityClass = osModel.getOsConfig().getConfigScalabilityClass();

        int sc = -1;
        if (confScalabilityClass == -1) {
            sc = actScalabilityClass;
        } else {
            sc = confScalabilityClass;
        }

        return sc;
    }

    /**
     * Return the owning application of an element that can be owned by an application.
     *
     * @param element
     * @param os
     * @return The owning application of the given element or null if no valid application was found
     */
    public static Application getOwningApplication(AbstractOsElement element, OsModel os) {
        // Returns the first application whose reference list contains the element's name. If
        // several applications reference it, list order decides which one is returned.
        ApplicationList apps = os.getAllApplications();
        if (apps != null && element.getElementTypeName() != null) {
            for (Application app : apps) {
                // valueOf throws IllegalArgumentException when the upper-cased type name has no
                // constant here, such as an event or spinlock type. It is evaluated inside the
                // loop, so it only runs when at least one application exists.
                ElementType elementType =
                        ElementType.valueOf(element.getElementTypeName().toUpperCase());
                List<String> references = elementType.getReferences(app);
                if (references != null) {
                    if (references.contains(element.getName())) {
                        return app;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Constant names must equal the upper-cased element type names, because the lookup goes
     * through valueOf.
     */
    private enum ElementType {
        TASK {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigTaskRefs();
            }
        },
        ISR {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigInterruptRefs();
            }
        },
        COUNTER {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigCounterRefs();
            }
        },
        ALARM {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigAlarmRefs();
            }
        },
        SCHEDULETABLE {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigScheduleTableRefs();
            }
        },
        RESOURCE {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigResourceRefs();
            }
        },
        MKMEMORYREGION {
            @Override
            public List<String> getReferences(Application app) {
                return app.getConfigMemoryRegionRefs();
            }
        };

        public abstract List<String> getReferences(Application app);
    }

    /**
     * Checks an identifier string for validity.
     *
     * An identifier is considered valid if only letters, the
     * underscore "_", and for all but the first letter digits occur in it.
     *
     * @param sIdentifier The identifier to be checked.
     *
     * @return true if the identifier is valid, false if an invalid character
     *         was found.
     */
    public static final boolean checkC(final String sIdentifier) {
        // An empty string returns true. Letters are tested with Character.isLetter, so non-ASCII
        // letters are accepted as well.
        for (int i = 0; i < sIdentifier.length(); i++) {
            char c = sIdentifier.charAt(i);
            // Each character in the string must be a letter, a digit, or underscore
            // and in addition the first character must not be a digit.
            if (c != '_' && !Character.isLetter(c)) {
                if (!(i > 0 && Character.isDigit(c))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Elements with no owning application fall back to the physical init core.
     */
    public static int getCoreId(AbstractOsElement element, OsModel osModel) {
        int coreId = osModel.getOsConfig().getPhysicalInitCoreId();
        // Find the application which has the ref to our element which has a
        // core id assigned
        Application owningApplicationOfElement = getOwningApplication(element, osModel);
        if (owningApplicationOfElement != null) { // all elements without an application are on the init core
            // Uses the unchecked core assignment, so the returned id is not validated here.
            coreId = owningApplicationOfElement.getPhyCoreAssignmentUnchecked();
        }
        return coreId;
    }
}
