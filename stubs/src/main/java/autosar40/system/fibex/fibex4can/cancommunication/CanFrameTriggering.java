// Stand-in for the AUTOSAR metamodel library: model type CanFrameTriggering.
package autosar40.system.fibex.fibex4can.cancommunication;

import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.util.Feature;

public interface CanFrameTriggering extends FrameTriggering {
    default CanAddressingModeType getCanAddressingMode() { return Feature.get(this, "canAddressingMode"); }
    default void setCanAddressingMode(CanAddressingModeType value) { Feature.set(this, "canAddressingMode", value); }
    default Boolean getCanFdFrameSupport() { return Feature.get(this, "canFdFrameSupport"); }
    default void setCanFdFrameSupport(Boolean value) { Feature.set(this, "canFdFrameSupport", value); }
    default CanFrameRxBehaviorEnum getCanFrameRxBehavior() { return Feature.get(this, "canFrameRxBehavior"); }
    default void setCanFrameRxBehavior(CanFrameRxBehaviorEnum value) { Feature.set(this, "canFrameRxBehavior", value); }
    default CanFrameTxBehaviorEnum getCanFrameTxBehavior() { return Feature.get(this, "canFrameTxBehavior"); }
    default void setCanFrameTxBehavior(CanFrameTxBehaviorEnum value) { Feature.set(this, "canFrameTxBehavior", value); }
    default Integer getIdentifier() { return Feature.get(this, "identifier"); }
    default void setIdentifier(Integer value) { Feature.set(this, "identifier", value); }
    default RxIdentifierRange getRxIdentifierRange() { return Feature.get(this, "rxIdentifierRange"); }
    default void setRxIdentifierRange(RxIdentifierRange value) { Feature.set(this, "rxIdentifierRange", value); }
    /**
     * Only setters exist here for rxMask and txMask, while the library's generated interface also
     * has getRxMask and getTxMask.
     */
    default void setRxMask(Long value) { Feature.set(this, "rxMask", value); }
    default void setTxMask(Long value) { Feature.set(this, "txMask", value); }
}
