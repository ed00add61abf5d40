// Stand-in for the AUTOSAR metamodel library: model type PortInterface.
package autosar40.swcomponent.portinterface;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.util.Feature;

public interface PortInterface extends Referrable {
    default void setIsService(Boolean value) { Feature.set(this, "isService", value); }
}
