// Stand-in for the AUTOSAR metamodel library: model type CommunicationController.
package autosar40.system.fibex.fibexcore.coretopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface CommunicationController extends Identifiable {
    @Parent("commControllers") default EcuInstance getEcuInstance() { return Feature.get(this, "ecuInstance"); }
    @Parent("commControllers") default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
}
