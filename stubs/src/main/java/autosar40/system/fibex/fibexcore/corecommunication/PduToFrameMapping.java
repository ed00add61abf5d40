// Stand-in for the AUTOSAR metamodel library: model type PduToFrameMapping.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.util.Feature;
import autosar40.util.Parent;
import autosar40.util.Ref;

/**
 * Each accessor is a stub default method that calls Feature with a feature name, where the
 * library's interface declares it abstract for the Impl class.
 */
public interface PduToFrameMapping extends Identifiable {
    @Parent("pduToFrameMappings") default Frame getFrame() { return Feature.get(this, "frame"); }
    @Parent("pduToFrameMappings") default void setFrame(Frame value) { Feature.set(this, "frame", value); }
    default ByteOrderEnum getPackingByteOrder() { return Feature.get(this, "packingByteOrder"); }
    default void setPackingByteOrder(ByteOrderEnum value) { Feature.set(this, "packingByteOrder", value); }
    @Ref default Pdu getPdu() { return Feature.get(this, "pdu"); }
    @Ref default void setPdu(Pdu value) { Feature.set(this, "pdu", value); }
    default Integer getStartPosition() { return Feature.get(this, "startPosition"); }
    default void setStartPosition(Integer value) { Feature.set(this, "startPosition", value); }
}
