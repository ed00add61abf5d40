// Stand-in for the AUTOSAR metamodel library: model type TransmissionModeCondition.
package autosar40.system.fibex.fibexcore.corecommunication.timing;

import autosar40.commonstructure.filter.DataFilter;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

public interface TransmissionModeCondition extends ARObject {
    default DataFilter getDataFilter() { return Feature.get(this, "dataFilter"); }
    default void setDataFilter(DataFilter value) { Feature.set(this, "dataFilter", value); }
    @Ref default ISignalToIPduMapping getISignalInIPdu() { return Feature.get(this, "iSignalInIPdu"); }
    @Ref default void setISignalInIPdu(ISignalToIPduMapping value) { Feature.set(this, "iSignalInIPdu", value); }
    @Parent("transmissionModeConditions") default void setTransmissionModeDeclaration(TransmissionModeDeclaration value) { Feature.set(this, "transmissionModeDeclaration", value); }
    @Parent("transmissionModeConditions") default TransmissionModeDeclaration getTransmissionModeDeclaration() { return Feature.get(this, "transmissionModeDeclaration"); }
}
