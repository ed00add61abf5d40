// Stand-in for the AUTOSAR metamodel library: model type ISignalIPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface ISignalIPdu extends IPdu {
    default EList<IPduTiming> getIPduTimingSpecifications() { return Feature.get(this, "iPduTimingSpecifications"); }
    default void setUnusedBitPattern(Integer value) { Feature.set(this, "unusedBitPattern", value); }
}
