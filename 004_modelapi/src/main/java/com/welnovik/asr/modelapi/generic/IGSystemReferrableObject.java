package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

/**
 * <p>
 *  Represents a system object that can be looked up using its path (see AUTOSAR).
 * </p>
 *
 */
public interface IGSystemReferrableObject extends IGSystemObject, IReferrable {

}
