package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

/**
 * The ReferenceValue references any Element derived from IReferrable. This class is part of {@link IGModel}
 * (Implementation Level Interface).
 */
public interface IGConfReferenceValue extends IGConfAbstractReferenceValue {

    /**
     * Indicates whether the value of this reference value can be resolved.
     *
     * @return True, if the referenced value can be resolved, otherwise false.
     */
    boolean canValueBeResolved();

    /**
     * Sets the Value to a referrable, which needs to satisfy the specified origins.
     *
     * @param ref The referrable to set
     * @throws ReadOnlyException If it is not allowed to modify the reference.
     */
    void setValue(IReferrable ref) throws ReadOnlyException;

    /**
     * Returns the current Value in case the path could be converted. If no value is set, or the path could not be
     * resolved it will return null
     *
     * @return the ref the reference points back to, null if it is not set.
     */
    IReferrable getValue();

    /**
     * Gets the Value of this ReferenceValue. As Autosar value the reference path is returned.
     *
     * @return The Reference path of this ReferenceValue as an autosar value
     */
    String getValueAsPath();
}
