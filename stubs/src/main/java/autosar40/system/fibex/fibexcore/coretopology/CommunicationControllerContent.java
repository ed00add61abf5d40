// Stand-in for the AUTOSAR metamodel library: model type CommunicationControllerContent.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;

public interface CommunicationControllerContent extends ARObject {
    default void setWakeUpByControllerSupported(Boolean value) { Feature.set(this, "wakeUpByControllerSupported", value); }
}
