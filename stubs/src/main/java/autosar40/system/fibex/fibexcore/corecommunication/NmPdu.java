// Stand-in for the AUTOSAR metamodel library: model type NmPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface NmPdu extends Pdu {
    default EList<ISignalToIPduMapping> getISignalToIPduMappings() { return Feature.get(this, "iSignalToIPduMappings"); }
    default void setUnusedBitPattern(Integer value) { Feature.set(this, "unusedBitPattern", value); }
}
