// Stand-in for the AUTOSAR metamodel library: model type DataTransformation.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface DataTransformation extends Identifiable {
    /**
     * dataTransformationKind and executeDespiteDataUnavailability have only setters here; the
     * library interface also declares their getters.
     */
    default void setDataTransformationKind(DataTransformationKindEnum value) { Feature.set(this, "dataTransformationKind", value); }
    @Parent("dataTransformations") default DataTransformationSet getDataTransformationSet() { return Feature.get(this, "dataTransformationSet"); }
    @Parent("dataTransformations") default void setDataTransformationSet(DataTransformationSet value) { Feature.set(this, "dataTransformationSet", value); }
    default void setExecuteDespiteDataUnavailability(Boolean value) { Feature.set(this, "executeDespiteDataUnavailability", value); }
    @Ref default EList<TransformationTechnology> getTransformerChains() { return Feature.get(this, "transformerChains"); }
}
