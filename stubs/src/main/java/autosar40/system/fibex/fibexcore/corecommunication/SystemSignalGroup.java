// Stand-in for the AUTOSAR metamodel library: model type SystemSignalGroup.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface SystemSignalGroup extends ARElement {
    @Ref default EList<SystemSignal> getSystemSignals() { return Feature.get(this, "systemSignals"); }
}
