// Stand-in for the AUTOSAR metamodel library: model type DataTransformationSet.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DataTransformationSet extends ARObject {
    @Ref default ARPackage getARPackage() { return Feature.get(this, "aRPackage"); }
    default EList<DataTransformation> getDataTransformations() { return Feature.get(this, "dataTransformations"); }
    default EList<TransformationTechnology> getTransformationTechnologies() { return Feature.get(this, "transformationTechnologies"); }
}
