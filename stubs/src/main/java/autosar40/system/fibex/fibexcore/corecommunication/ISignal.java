// Stand-in for the AUTOSAR metamodel library: model type ISignal.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface ISignal extends FibexElement {
    default EList<DataTransformationRefConditional> getDataTransformations() { return Feature.get(this, "dataTransformations"); }
    default DataTypePolicyEnum getDataTypePolicy() { return Feature.get(this, "dataTypePolicy"); }
    default void setDataTypePolicy(DataTypePolicyEnum value) { Feature.set(this, "dataTypePolicy", value); }
    default ISignalTypeEnum getISignalType() { return Feature.get(this, "iSignalType"); }
    default boolean isSetISignalType() { return Feature.isSet(this, "iSignalType"); }
    default void setISignalType(ISignalTypeEnum value) { Feature.set(this, "iSignalType", value); }
    default ValueSpecification getInitValue() { return Feature.get(this, "initValue"); }
    default void setInitValue(ValueSpecification value) { Feature.set(this, "initValue", value); }
    default Integer getLength() { return Feature.get(this, "length"); }
    default void setLength(Integer value) { Feature.set(this, "length", value); }
    default SwDataDefProps getNetworkRepresentationProps() { return Feature.get(this, "networkRepresentationProps"); }
    default void setNetworkRepresentationProps(SwDataDefProps value) { Feature.set(this, "networkRepresentationProps", value); }
    @XmlName("TRANSFORMATION-I-SIGNAL-PROPSS") default EList<TransformationISignalProps> getTransformationISignalProps() { return Feature.get(this, "transformationISignalProps"); }
    @Ref default SystemSignal getSystemSignal() { return Feature.get(this, "systemSignal"); }
    @Ref default void setSystemSignal(SystemSignal value) { Feature.set(this, "systemSignal", value); }
}
