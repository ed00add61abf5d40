// Stand-in for the AUTOSAR metamodel library: model type BufferProperties.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.util.Feature;

public interface BufferProperties extends ARObject {
    default CompuScale getBufferComputation() { return Feature.get(this, "bufferComputation"); }
    default void setBufferComputation(CompuScale value) { Feature.set(this, "bufferComputation", value); }
    /**
     * headerLength and inPlace lack the library's getters in this stub.
     */
    default void setHeaderLength(Integer value) { Feature.set(this, "headerLength", value); }
    default void setInPlace(Boolean value) { Feature.set(this, "inPlace", value); }
}
