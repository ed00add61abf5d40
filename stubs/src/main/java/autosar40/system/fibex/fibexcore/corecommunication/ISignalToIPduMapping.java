// Stand-in for the AUTOSAR metamodel library: model type ISignalToIPduMapping.
package autosar40.system.fibex.fibexcore.corecommunication;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ByteOrderEnum;
import autosar40.util.Feature;
import autosar40.util.Ref;

/**
 * Every accessor here, including the isSet and unset calls, is a default method that passes a
 * feature-name string to Feature, whereas the library declares them as abstract EMF methods that
 * its generated Impl class implements.
 */
public interface ISignalToIPduMapping extends Identifiable {
    @Ref default ISignal getISignal() { return Feature.get(this, "iSignal"); }
    @Ref default void setISignal(ISignal value) { Feature.set(this, "iSignal", value); }
    @Ref default ISignalGroup getISignalGroup() { return Feature.get(this, "iSignalGroup"); }
    @Ref default void setISignalGroup(ISignalGroup value) { Feature.set(this, "iSignalGroup", value); }
    default ByteOrderEnum getPackingByteOrder() { return Feature.get(this, "packingByteOrder"); }
    default boolean isSetPackingByteOrder() { return Feature.isSet(this, "packingByteOrder"); }
    default void setPackingByteOrder(ByteOrderEnum value) { Feature.set(this, "packingByteOrder", value); }
    default TransferPropertyEnum getTransferProperty() { return Feature.get(this, "transferProperty"); }
    default void setTransferProperty(TransferPropertyEnum value) { Feature.set(this, "transferProperty", value); }
    default void unsetTransferProperty() { Feature.unset(this, "transferProperty"); }
    default void setUpdateIndicationBitPosition(Integer value) { Feature.set(this, "updateIndicationBitPosition", value); }
    default Integer getStartPosition() { return Feature.get(this, "startPosition"); }
    default void setStartPosition(Integer value) { Feature.set(this, "startPosition", value); }
}
