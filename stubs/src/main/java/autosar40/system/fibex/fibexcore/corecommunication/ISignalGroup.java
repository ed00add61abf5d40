// Stand-in for the AUTOSAR metamodel library: model type ISignalGroup.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

/**
 * Default methods here pass a feature name to Feature, while the library's EMF interface leaves
 * them abstract for its Impl class to implement.
 */
public interface ISignalGroup extends FibexElement {
    default EList<DataTransformationRefConditional> getComBasedSignalGroupTransformations() { return Feature.get(this, "comBasedSignalGroupTransformations"); }
    @Ref default EList<ISignal> getISignals() { return Feature.get(this, "iSignals"); }
    @XmlName("TRANSFORMATION-I-SIGNAL-PROPSS") default EList<TransformationISignalProps> getTransformationISignalProps() { return Feature.get(this, "transformationISignalProps"); }
    @Ref default SystemSignalGroup getSystemSignalGroup() { return Feature.get(this, "systemSignalGroup"); }
    @Ref default void setSystemSignalGroup(SystemSignalGroup value) { Feature.set(this, "systemSignalGroup", value); }
}
