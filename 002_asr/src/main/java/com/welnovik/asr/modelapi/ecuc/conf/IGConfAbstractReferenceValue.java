package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * Interface for the abstract ECUC reference value
 */
public interface IGConfAbstractReferenceValue extends IGBaseObject, IGConfElement, IGConfIndexable {}
