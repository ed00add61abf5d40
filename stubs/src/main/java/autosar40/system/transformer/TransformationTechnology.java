// Stand-in for the AUTOSAR metamodel library: model type TransformationTechnology.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.util.Feature;
import autosar40.util.Parent;
import org.eclipse.emf.common.util.EList;

public interface TransformationTechnology extends Identifiable {
    default BufferProperties getBufferProperties() { return Feature.get(this, "bufferProperties"); }
    default void setBufferProperties(BufferProperties value) { Feature.set(this, "bufferProperties", value); }
    @Parent("transformationTechnologies") default DataTransformationSet getDataTransformationSet() { return Feature.get(this, "dataTransformationSet"); }
    @Parent("transformationTechnologies") default void setDataTransformationSet(DataTransformationSet value) { Feature.set(this, "dataTransformationSet", value); }
    /**
     * Only a setter is declared here; the library also declares this attribute's getter.
     */
    default void setNeedsOriginalData(Boolean value) { Feature.set(this, "needsOriginalData", value); }
    default String getProtocol() { return Feature.get(this, "protocol"); }
    default void setProtocol(String value) { Feature.set(this, "protocol", value); }
    default EList<TransformationDescription> getTransformationDescriptions() { return Feature.get(this, "transformationDescriptions"); }
    /**
     * Only a setter is declared here; the library also declares this attribute's getter.
     */
    default void setTransformerClass(TransformerClassEnum value) { Feature.set(this, "transformerClass", value); }
    default String getVersion() { return Feature.get(this, "version"); }
    default void setVersion(String value) { Feature.set(this, "version", value); }
}
