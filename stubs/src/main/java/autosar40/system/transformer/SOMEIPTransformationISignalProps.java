// Stand-in for the AUTOSAR metamodel library: model type SOMEIPTransformationISignalProps.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface SOMEIPTransformationISignalProps extends Describable, TransformationISignalProps {
    default EList<SOMEIPTransformationISignalPropsConditional> getSomeipTransformationISignalPropsVariants() { return Feature.get(this, "someipTransformationISignalPropsVariants"); }
}
