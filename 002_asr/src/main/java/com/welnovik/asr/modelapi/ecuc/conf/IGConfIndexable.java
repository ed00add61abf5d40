package com.welnovik.asr.modelapi.ecuc.conf;

/**
 * Interface for the abstract ECUC indexable
 */
public interface IGConfIndexable {
}
