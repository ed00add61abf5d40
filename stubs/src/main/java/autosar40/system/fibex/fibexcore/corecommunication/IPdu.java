// Stand-in for the AUTOSAR metamodel library: model type IPdu.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface IPdu extends Pdu {
    default void setContainedIPduProps(ContainedIPduProps value) { Feature.set(this, "containedIPduProps", value); }
    default EList<ISignalToIPduMapping> getISignalToPduMappings() { return Feature.get(this, "iSignalToPduMappings"); }
}
