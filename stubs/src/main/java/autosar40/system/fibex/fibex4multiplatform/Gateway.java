// Stand-in for the AUTOSAR metamodel library: model type Gateway.
package autosar40.system.fibex.fibex4multiplatform;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

/**
 * The library also has getEcu, which this stub lacks.
 */
public interface Gateway extends FibexElement {
    @Ref default void setEcu(EcuInstance value) { Feature.set(this, "ecu", value); }
    default EList<IPduMapping> getIPduMappings() { return Feature.get(this, "iPduMappings"); }
    default EList<ISignalMapping> getSignalMappings() { return Feature.get(this, "signalMappings"); }
}
