// Stand-in for the AUTOSAR metamodel library: model type FlexrayFrame.
package autosar40.system.fibex.fibex4flexray.flexraycommunication;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.PduToFrameMapping;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface FlexrayFrame extends ARObject {
    default EList<PduToFrameMapping> getPduToFrameMappings() { return Feature.get(this, "pduToFrameMappings"); }
}
