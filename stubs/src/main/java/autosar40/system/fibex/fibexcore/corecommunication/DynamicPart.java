// Stand-in for the AUTOSAR metamodel library: model type DynamicPart.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface DynamicPart extends MultiplexedPart {
    default EList<DynamicPartAlternative> getDynamicPartAlternatives() { return Feature.get(this, "dynamicPartAlternatives"); }
    @Parent("dynamicParts") default MultiplexedIPdu getMultiplexedIPdu() { return Feature.get(this, "multiplexedIPdu"); }
    @Parent("dynamicParts") default void setMultiplexedIPdu(MultiplexedIPdu value) { Feature.set(this, "multiplexedIPdu", value); }
}
