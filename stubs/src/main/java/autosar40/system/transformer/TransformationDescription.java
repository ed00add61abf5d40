// Stand-in for the AUTOSAR metamodel library: model type TransformationDescription.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.util.Feature;
import autosar40.util.Parent;

public interface TransformationDescription extends Describable {
    @Parent("transformationDescriptions") default void setTransformationTechnology(TransformationTechnology value) { Feature.set(this, "transformationTechnology", value); }
    @Parent("transformationDescriptions") default TransformationTechnology getTransformationTechnology() { return Feature.get(this, "transformationTechnology"); }
}
