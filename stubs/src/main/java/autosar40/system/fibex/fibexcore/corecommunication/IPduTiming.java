// Stand-in for the AUTOSAR metamodel library: model type IPduTiming.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeDeclaration;
import autosar40.util.Feature;
import autosar40.util.Parent;

/**
 * minimumDelay has only a setter here, while the library also declares its getter.
 */
public interface IPduTiming extends Describable {
    @Parent("iPduTimingSpecifications") default void setISignalIPdu(ISignalIPdu value) { Feature.set(this, "iSignalIPdu", value); }
    default void setMinimumDelay(Double value) { Feature.set(this, "minimumDelay", value); }
    default TransmissionModeDeclaration getTransmissionModeDeclaration() { return Feature.get(this, "transmissionModeDeclaration"); }
    default void setTransmissionModeDeclaration(TransmissionModeDeclaration value) { Feature.set(this, "transmissionModeDeclaration", value); }
    @Parent("iPduTimingSpecifications") default ISignalIPdu getISignalIPdu() { return Feature.get(this, "iSignalIPdu"); }
}
