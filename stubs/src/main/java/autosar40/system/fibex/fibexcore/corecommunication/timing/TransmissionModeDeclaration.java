// Stand-in for the AUTOSAR metamodel library: model type TransmissionModeDeclaration.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface TransmissionModeDeclaration extends ARObject {
    @Parent("transmissionModeDeclaration") default void setIPduTiming(IPduTiming value) { Feature.set(this, "iPduTiming", value); }
    default EList<TransmissionModeCondition> getTransmissionModeConditions() { return Feature.get(this, "transmissionModeConditions"); }
    default TransmissionModeTiming getTransmissionModeFalseTiming() { return Feature.get(this, "transmissionModeFalseTiming"); }
    default void setTransmissionModeFalseTiming(TransmissionModeTiming value) { Feature.set(this, "transmissionModeFalseTiming", value); }
    default TransmissionModeTiming getTransmissionModeTrueTiming() { return Feature.get(this, "transmissionModeTrueTiming"); }
    default void setTransmissionModeTrueTiming(TransmissionModeTiming value) { Feature.set(this, "transmissionModeTrueTiming", value); }
    @Parent("transmissionModeDeclaration") default IPduTiming getIPduTiming() { return Feature.get(this, "iPduTiming"); }
}
