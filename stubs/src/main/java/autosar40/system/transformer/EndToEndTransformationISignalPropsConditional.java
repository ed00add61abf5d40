// Stand-in for the AUTOSAR metamodel library: model type EndToEndTransformationISignalPropsConditional.
package autosar40.system.transformer;

import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface EndToEndTransformationISignalPropsConditional extends TransformationISignalPropsContent {
    default EList<Long> getDataIds() { return Feature.get(this, "dataIds"); }
    default Long getDataLength() { return Feature.get(this, "dataLength"); }
    default void setDataLength(Long value) { Feature.set(this, "dataLength", value); }
    @Parent("endToEndTransformationISignalPropsVariants") default void setEndToEndTransformationISignalProps(EndToEndTransformationISignalProps value) { Feature.set(this, "endToEndTransformationISignalProps", value); }
    /**
     * maxDataLength and minDataLength have only setters here; the library interface also declares
     * their getters.
     */
    default void setMaxDataLength(Long value) { Feature.set(this, "maxDataLength", value); }
    default void setMinDataLength(Long value) { Feature.set(this, "minDataLength", value); }
    @Parent("endToEndTransformationISignalPropsVariants") default EndToEndTransformationISignalProps getEndToEndTransformationISignalProps() { return Feature.get(this, "endToEndTransformationISignalProps"); }
}
