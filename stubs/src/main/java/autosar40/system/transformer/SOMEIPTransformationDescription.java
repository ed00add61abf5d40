// Stand-in for the AUTOSAR metamodel library: model type SOMEIPTransformationDescription.
package autosar40.system.transformer;

import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.util.Feature;

public interface SOMEIPTransformationDescription extends TransformationDescription {
    /**
     * These attributes lack the library's getters in this stub.
     */
    default void setAlignment(Long value) { Feature.set(this, "alignment", value); }
    default void setByteOrder(ByteOrderEnum value) { Feature.set(this, "byteOrder", value); }
    default void setInterfaceVersion(Long value) { Feature.set(this, "interfaceVersion", value); }
}
