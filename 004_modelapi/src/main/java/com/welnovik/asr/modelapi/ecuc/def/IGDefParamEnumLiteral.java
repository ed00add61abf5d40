package com.welnovik.asr.modelapi.ecuc.def;

import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

/**
 * Interface for a literal of an ECUC enumeration Parameter definition.
 * 
 */
public interface IGDefParamEnumLiteral extends IReferrable {

}
