// Stand-in for the AUTOSAR metamodel library: model type EndToEndTransformationDescription.
package autosar40.system.transformer;

import autosar40.util.Feature;

public interface EndToEndTransformationDescription extends TransformationDescription {
    /**
     * Each attribute below has only a setter in this stub; the library interface also declares a
     * getter for each one.
     */
    default void setCounterOffset(Long value) { Feature.set(this, "counterOffset", value); }
    default void setCrcOffset(Long value) { Feature.set(this, "crcOffset", value); }
    default void setDataIdMode(DataIdModeEnum value) { Feature.set(this, "dataIdMode", value); }
    default void setMaxDeltaCounter(Long value) { Feature.set(this, "maxDeltaCounter", value); }
    default void setMaxErrorStateInit(Long value) { Feature.set(this, "maxErrorStateInit", value); }
    default void setMaxErrorStateInvalid(Long value) { Feature.set(this, "maxErrorStateInvalid", value); }
    default void setMaxErrorStateValid(Long value) { Feature.set(this, "maxErrorStateValid", value); }
    default void setMaxNoNewOrRepeatedData(Long value) { Feature.set(this, "maxNoNewOrRepeatedData", value); }
    default void setMinOkStateInit(Long value) { Feature.set(this, "minOkStateInit", value); }
    default void setMinOkStateInvalid(Long value) { Feature.set(this, "minOkStateInvalid", value); }
    default void setMinOkStateValid(Long value) { Feature.set(this, "minOkStateValid", value); }
    default void setOffset(Long value) { Feature.set(this, "offset", value); }
    default void setProfileBehavior(EndToEndProfileBehaviorEnum value) { Feature.set(this, "profileBehavior", value); }
    default void setProfileName(String value) { Feature.set(this, "profileName", value); }
    default void setUpperHeaderBitsToShift(Long value) { Feature.set(this, "upperHeaderBitsToShift", value); }
    default void setWindowSize(Long value) { Feature.set(this, "windowSize", value); }
    default void setSyncCounterInit(Long value) { Feature.set(this, "syncCounterInit", value); }
}
