// Stand-in for the AUTOSAR metamodel library: model type Frame.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface Frame extends FibexElement {
    default Integer getFrameLength() { return Feature.get(this, "frameLength"); }
    default void setFrameLength(Integer value) { Feature.set(this, "frameLength", value); }
    default EList<PduToFrameMapping> getPduToFrameMappings() { return Feature.get(this, "pduToFrameMappings"); }
}
