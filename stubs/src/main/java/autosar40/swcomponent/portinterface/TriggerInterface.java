// Stand-in for the AUTOSAR metamodel library: model type TriggerInterface.
package autosar40.swcomponent.portinterface;

import autosar40.commonstructure.triggerdeclaration.Trigger;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface TriggerInterface extends PortInterface {
    default EList<Trigger> getTriggers() { return Feature.get(this, "triggers"); }
}
