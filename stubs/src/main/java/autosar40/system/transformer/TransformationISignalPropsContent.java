// Stand-in for the AUTOSAR metamodel library: model type TransformationISignalPropsContent.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface TransformationISignalPropsContent extends ARObject {
    @Ref default TransformationTechnology getTransformer() { return Feature.get(this, "transformer"); }
    @Ref default void setTransformer(TransformationTechnology value) { Feature.set(this, "transformer", value); }
}
