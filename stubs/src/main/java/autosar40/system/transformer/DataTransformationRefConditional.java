// Stand-in for the AUTOSAR metamodel library: model type DataTransformationRefConditional.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import autosar40.util.Ref;

public interface DataTransformationRefConditional extends ARObject {
    @Ref default DataTransformation getDataTransformation() { return Feature.get(this, "dataTransformation"); }
    @Ref default void setDataTransformation(DataTransformation value) { Feature.set(this, "dataTransformation", value); }
}
