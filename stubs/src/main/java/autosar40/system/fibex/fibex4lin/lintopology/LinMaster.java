// Stand-in for the AUTOSAR metamodel library: model type LinMaster.
package autosar40.system.fibex.fibex4lin.lintopology;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationController;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface LinMaster extends CommunicationController, Identifiable {
    @Parent("commControllers") default void setEcuInstance(EcuInstance value) { Feature.set(this, "ecuInstance", value); }
}
