// Stand-in for the AUTOSAR metamodel library: model type DataTransformationSet.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.util.Feature;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface DataTransformationSet extends PackageableElement {
    default EList<DataTransformation> getDataTransformations() { return Feature.get(this, "dataTransformations"); }
    @XmlName("TRANSFORMATION-TECHNOLOGYS") default EList<TransformationTechnology> getTransformationTechnologies() { return Feature.get(this, "transformationTechnologies"); }
}
