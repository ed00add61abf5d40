// Stand-in for the AUTOSAR metamodel library: model type EndToEndTransformationISignalProps.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface EndToEndTransformationISignalProps extends TransformationISignalProps, Describable {
    default EList<EndToEndTransformationISignalPropsConditional> getEndToEndTransformationISignalPropsVariants() { return Feature.get(this, "endToEndTransformationISignalPropsVariants"); }
}
