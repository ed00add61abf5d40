package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * Interface for the abstract ECUC element
 */
public interface IGConfElement extends IGBaseObject {
}
