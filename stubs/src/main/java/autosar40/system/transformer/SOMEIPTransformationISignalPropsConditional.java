// Stand-in for the AUTOSAR metamodel library: model type SOMEIPTransformationISignalPropsConditional.
package autosar40.system.transformer;

import autosar40.util.Feature;
import autosar40.util.Ref;
import autosar40.util.XmlName;
import org.eclipse.emf.common.util.EList;

public interface SOMEIPTransformationISignalPropsConditional extends TransformationISignalPropsContent {
    default Long getInterfaceVersion() { return Feature.get(this, "interfaceVersion"); }
    default void setInterfaceVersion(Long value) { Feature.set(this, "interfaceVersion", value); }
    /**
     * Only a setter is declared here; the library also declares this attribute's getter.
     */
    default void setIsDynamicLengthFieldSize(Boolean value) { Feature.set(this, "isDynamicLengthFieldSize", value); }
    default SOMEIPMessageTypeEnum getMessageType() { return Feature.get(this, "messageType"); }
    default boolean isSetMessageType() { return Feature.isSet(this, "messageType"); }
    default void setMessageType(SOMEIPMessageTypeEnum value) { Feature.set(this, "messageType", value); }
    @Ref @XmlName("TLV-DATA-ID-REFS") default EList<TlvDataIdDefinitionSet> getTlvDataId0s() { return Feature.get(this, "tlvDataId0s"); }
    default EList<TlvDataIdDefinition> getTlvDataIds() { return Feature.get(this, "tlvDataIds"); }
    /**
     * These two attributes lack the library's setters in this stub.
     */
    default Integer getSizeOfArrayLengthFields() { return Feature.get(this, "sizeOfArrayLengthFields"); }
    default Integer getSizeOfStructLengthFields() { return Feature.get(this, "sizeOfStructLengthFields"); }
}
